package ru.gs.mapinformer.reportAboutProblem

import android.os.Build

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
                // Indexes the public fields of VERSION_CODES by SDK_INT, so the result depends on
                // that field order; an SDK_INT at or past the field count throws.
                return Build.VERSION.RELEASE + " " + fields[Build.VERSION.SDK_INT].name
            }

        /*
        * метод возвращает уникальный серийный номер устройства
        * */
        val serial: String
            get() = Build.SERIAL
    }
}
