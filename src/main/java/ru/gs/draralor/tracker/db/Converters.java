package ru.gs.draralor.tracker.db;

import ru.gs.draralor.tracker.core.enums.FusedPriority;
import ru.gs.draralor.tracker.core.enums.LmProviderType;
import ru.gs.draralor.tracker.core.enums.LocationsProviderType;
import ru.gs.draralor.tracker.core.enums.UseFeature;

/**
 * Класс преобразования объектов для сохранения в БД
 */
public class Converters {
    /**
     * Преобразование строки в массив байтов (из csv-строки (которая итоговая строка из поля БД))
     *
     * @param string массив байтов в сериализованном виде
     * @return массив байтов
     */
    public static byte[] fromStringToBytesArray(String string) {
        byte[] fullBytesArray;
        // Null and empty input both yield a zero-length array, so the round trip never returns
        // null.
        if (string != null && !string.isEmpty()) {
            // Each item must be a signed decimal byte in -128..127, otherwise parseByte throws
            // NumberFormatException.
            String[] bytes = string.split(",");
            int i = 0;
            fullBytesArray = new byte[bytes.length];
            for (String sByte : bytes) {
                fullBytesArray[i] = Byte.parseByte(sByte);
                i++;
            }
        } else {
            fullBytesArray = new byte[0];
        }
        return fullBytesArray;
    }

    /**
     * Преобразование массива байтов в строку
     *
     * @param bytesArray массив байтов
     * @return массив байтов в сериализованном виде (для сохранения в БД)
     */
    public static String bytesToStringArray(byte[] bytesArray) {
        StringBuilder result = new StringBuilder();
        if (bytesArray != null && bytesArray.length != 0) {
            for (byte aByte : bytesArray) {
                // Every byte is followed by a comma, so {1,-2} becomes "1,-2,"; split drops the
                // trailing empty item when reading back.
                result.append(aByte).append(",");
            }
        }
        return result.toString();
    }

    /**
     * Конвертирование поля в тип провайдера геолокации
     *
     * @param value поле БД, представляющее тип провайдера геолокации
     * @return тип провайдера геолокации
     */
    public static LocationsProviderType toLocationsProvider(int value) {
        if (value == LocationsProviderType.LOCATION_MANAGER.getValue()) {
            return LocationsProviderType.LOCATION_MANAGER;
        }
        if (value == LocationsProviderType.FUSED_LOCATION_PROVIDER_API.getValue()) {
            return LocationsProviderType.FUSED_LOCATION_PROVIDER_API;
        }
        // Unknown stored values map to null rather than throwing.
        return null;
    }

    /**
     * Конвертирование типа провайдера геолокации в значение, пригодное для поля БД
     *
     * @param locationsProviderType тип провайдера геолокации
     * @return числовое значение для поля БД
     */
    public static int toInt(LocationsProviderType locationsProviderType) {
        if (locationsProviderType != null) {
            return locationsProviderType.getValue();
        }
        // Null is stored as 0; toLocationsProvider returns null for 0 only if no provider type
        // uses 0 as its value.
        return 0;
    }

    /**
     * Конвертирование поля БД в тип провайдера LocationManager
     *
     * @param value поле БД, представляющее тип провайдера LocationManager
     * @return тип провайдера LocationManager
     */
    public static LmProviderType toLmProvider(String value) {
        if (value == null) {
            return null;
        }
        // Matching is by exact, case-sensitive string equality with each provider's value.
        if (value.equals(LmProviderType.GPS_PROVIDER.getValue())) {
            return LmProviderType.GPS_PROVIDER;
        }
        if (value.equals(LmProviderType.NETWORK_PROVIDER.getValue())) {
            return LmProviderType.NETWORK_PROVIDER;
        }
        if (value.equals(LmProviderType.PASSIVE_PROVIDER.getValue())) {
            return LmProviderType.PASSIVE_PROVIDER;
        }
        return null;
    }

    /**
     * Конвертирование типа провайдера LocationManager в строку для БД
     *
     * @param lmProviderType тип провайдера LocationManager
     * @return строковое значение (для сохранения в БД)
     */
    public static String toString(LmProviderType lmProviderType) {
        if (lmProviderType != null) {
            return lmProviderType.getValue();
        }
        return null;
    }

    /**
     * Конвертирование числового значения приоритета работы FusedProvider (поле БД)
     *
     * @param value Приоритет работы FusedProvider
     * @return тип приоритета FusedProvider
     */
    public static FusedPriority toFusedPriority(int value) {
        if (value == FusedPriority.PRIORITY_HIGH_ACCURACY.getValue()) {
            return FusedPriority.PRIORITY_HIGH_ACCURACY;
        }
        if (value == FusedPriority.PRIORITY_BALANCED_POWER_ACCURACY.getValue()) {
            return FusedPriority.PRIORITY_BALANCED_POWER_ACCURACY;
        }
        if (value == FusedPriority.PRIORITY_LOW_POWER.getValue()) {
            return FusedPriority.PRIORITY_LOW_POWER;
        }
        return null;
    }

    /**
     * Конвертирование приоритета работы FusedProvider в число (для сохрания в БД)
     *
     * @param fusedPriority приоритета работы FusedProvider
     * @return число для сохранения приоритета работы FusedProvider в БД
     */
    public static int toInt(FusedPriority fusedPriority) {
        if (fusedPriority != null) {
            return fusedPriority.getValue();
        }
        // Null is stored as 0, which reads back as null only if no priority uses 0 as its value.
        return 0;
    }

    /**
     * Конвертирование значения использования фитчи из числового представления в enum
     */
    public static UseFeature toUseFeature(int value) {
        if (value == UseFeature.UNKNOWN.getValue()) {
            return UseFeature.UNKNOWN;
        }
        if (value == UseFeature.NO.getValue()) {
            return UseFeature.NO;
        }
        if (value == UseFeature.YES.getValue()) {
            return UseFeature.YES;
        }
        return null;
    }

    /**
     * Конвертирование значения использования фитчи из enum-а в числове представление
     */
    public static int toInt(UseFeature useFeature) {
        if (useFeature != null) {
            return useFeature.getValue();
        }
        // Null is stored as the UNKNOWN value, so it reads back as UNKNOWN, not null.
        return UseFeature.UNKNOWN.getValue();
    }

    /**
     * Конвертирование значения из числового поля БД в значение boolean
     */
    public static Boolean toBoolean(int value) {
        // Three-state encoding: 1 is false, 2 is true, anything else (including 0) is null.
        switch (value) {
            case 1:
                return false;
            case 2:
                return true;
            default:
                return null;
        }
    }

    /**
     * Конвертирование значения из boolean в числовые значения, которые хранятся в БД
     */
    public static int toInt(Boolean value) {
        if (value == null) {
            return 0;
        }
        // Mirror of toBoolean: null becomes 0, false 1, true 2.
        return value ? 2 : 1;
    }
}
