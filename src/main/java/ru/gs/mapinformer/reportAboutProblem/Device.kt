package ru.gs.mapinformer.reportAboutProblem

import android.os.Build
import java.lang.reflect.Modifier

/*
* Класс содержит посчитанную информацию об устройстве
* */
internal class Device {
    companion object {
        /*
        * метод возвращает модель устройства,
        * версию Android и уникальный серийный номер
        * */
        val information: String
            get() =
                model + ";" +
                androidVersion + ";" +
                serial

        /*
        * метод возвращает модель устройства
        * */
        val model: String
            get() = Build.MODEL

        /*
        * метод возвращает версию Android
        * */
        val androidVersion: String
            get() {
                val fields = Build.VERSION_CODES::class.java.fields
                // Picks the public static field of VERSION_CODES whose value equals SDK_INT; a level
                // with no such field is reported by its number.
                val codeName = fields.firstOrNull { Modifier.isStatic(it.modifiers) && it.getInt(null) == Build.VERSION.SDK_INT }?.name
                    ?: Build.VERSION.SDK_INT.toString()
                return Build.VERSION.RELEASE + " " + codeName
            }

        /*
        * метод возвращает уникальный серийный номер устройства
        * */
        val serial: String
            get() = Build.SERIAL
    }
}
