/*
 * Supplies fixed sample data for the HTML generator. genLayerInfoStub describes a layer with ten
 * field definitions, and genLayerObjectStub builds an object whose keys name0 to name9 match those
 * definitions' keyName values, plus a fid entry. Several meta settings line up with values under
 * the same key: name3 is hidden, name6 holds markup with escaping off, and name8 and name9 hold
 * the same millisecond number under date types. The two functions share nothing, and every getter
 * builds new instances each time it is read.
 */
@file:JvmName("StubsKt")

package ru.gs.layerobjectslib.htmlgen

import ru.gs.layerobjectslib.models.Access
import ru.gs.layerobjectslib.models.FieldMeta
import ru.gs.layerobjectslib.models.FieldValueImpl
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObject
import ru.gs.layerobjectslib.models.LayerObjectImpl
import ru.gs.layerobjectslib.models.Point
import ru.gs.layerobjectslib.models.Position
import ru.gs.layerobjectslib.models.TitleVariation

/**
 * Only identifier depends on layerId; every other property returns the same constant, or a freshly
 * built value, for any id.
 */
fun genLayerInfoStub(layerId: Long): LayerInfo {
    return object : LayerInfo {
        private var groupId: Long = -1L

        override val identifier: Long
            get() = layerId

        fun setGroupIdentifier(groupIdentifier: Long) {
            this.groupId = groupIdentifier
        }

        /**
         * A new Access is built on each read: editing and reading are allowed, writing is not.
         */
        override val access: Access
            get() = Access(
                edit = true,
                read = true,
                write = false
            )

        override val fieldsMeta: List<FieldMeta>
            get() {
                // Each of the ten entries starts as a visible, escaped, browse-only int title
                // field keyed name$i, so list index i is field name{i}. The list is rebuilt on
                // every read, so the changes below are applied again each time, and they need
                // FieldMetaStub's properties to be mutable.
                val list: List<FieldMetaStub> = (0 until 10).map { i ->
                    FieldMetaStub(
                        keyName = "name$i",
                        humanName = "Name $i",
                        isTitle = true,
                        visible = true,
                        typeName = "int",
                        escapeHtmlSymbols = true,
                        referenceField = false,
                        upsert = false,
                        visibleForBrowse = true,
                        visibleForEdit = false,
                        search = false
                    )
                }
                // Hides name3, which does have a sample value in genLayerObjectStub.
                list[3].visible = false
                // Turns escaping off for name6 only. name5 and name6 both hold HTML lists in the
                // object stub, and their metas differ only in this flag.
                list[6].escapeHtmlSymbols = false
                // name8 and name9 both get the value 1619737780000 in the object stub, so the date
                // and dateTime types are applied to the same number.
                list[8].typeName = "date"
                list[9].typeName = "dateTime"

                return list
            }

        /**
         * Title and subtitle both have an empty format and no fields.
         */
        override val fieldsTitle: TitleVariation
            get() = TitleVariation(
                format = "",
                fields = listOf()
            )

        override val fieldsSubtitle: TitleVariation
            get() = TitleVariation(
                format = "",
                fields = listOf()
            )

        override val geometryType: String
            get() = "multipoint"

        /**
         * Constant 5 for any layer.
         */
        override val groupIdentifier: Long
            get() = 5L

        /**
         * Nullable in LayerInfo; this stub returns null.
         */
        override val layerType: String?
            get() = null

        override val name: String
            get() = "Test Layer"

        override val style: String
            get() = "ervisncye_obcaektcy_1_1622626848248_style"

        override val typeName: String
            get() = "Test type name"

    }
}

/**
 * Returns a LayerObjectImpl whose fid field is objectId in decimal, so 42 becomes "42"; all other
 * values are constant. name7 carries a null value and name4 is a single long sentence.
 */
fun genLayerObjectStub(objectId: Long): LayerObject {
    // The arguments are the field value list, a Point at longitude 0 and latitude 0, and a raw
    // JSON text; that JSON has its own fid of 23325 and does not follow objectId.
    return LayerObjectImpl(
        listOf(
            FieldValueImpl(
                "fid",
                objectId.toString()
            ),
            FieldValueImpl(
                "name0",
                "89000000000"
            ),
            FieldValueImpl(
                "name1",
                "Короткий текст"
            ),
            FieldValueImpl(
                "name2",
                "1"
            ),
            FieldValueImpl(
                "name3",
                "Короткий текст который не должен отображаться"
            ),
            /** Длинный сплошной текст **/
            FieldValueImpl(
                "name4",
                "Длинный текст, который точно не влезет в одну строку при отображении в интерфейсе"
            ),

            /** Поле описания с HTML-разметкой **/
            FieldValueImpl(
                "name5",
                ")\n" +
                        "                    <ul>\n" +
                        "                      <li>Coffee <b>bold</b> and <i>inline</i> text</li>\n" +
                        "                      <li>Tea</li>\n" +
                        "                      <li><a href=\"https://ya.ru\">Yandex</a></li>\n" +
                        "                      <li>Tea</li>\n" +
                        "                      <li><a href=\"tel:79000000000\" class=\"call\">Phone</a></li>\n" +
                        "                      <li><a href=\"mailto:frank@wwdcdemo.example.com\">John Frank</a></li>\n" +
                        "                    </ul>"
            ),

            /** Поле описания с HTML-разметкой **/
            FieldValueImpl(
                "name6",
                ")\n" +
                        "                    <ul>\n" +
                        "                      <li>Coffee <b>bold</b> and <i>inline</i> text</li>\n" +
                        "                      <li>Tea</li>\n" +
                        "                      <li><a href=\"https://ya.ru\">Yandex</a></li>\n" +
                        "                      <li><a href=\"tel:7-900-000-0000\" class=\"call\">Phone</a></li>\n" +
                        "                      <li><a href=\"mailto:frank@wwdcdemo.example.com\">John Frank</a></li>\n" +
                        "                    </ul>"
            ),

            /** Поле без значения **/
            FieldValueImpl(
                "name7",
                null
            ),

            /** Поле даты **/
            FieldValueImpl(
                "name8",
                "1619737780000"
            ),

            /** Поле даты и времени **/
            FieldValueImpl(
                "name9",
                "1619737780000"
            )
        ),
        Point(
            Position(
                longitude = 0.0,
                latitude = 0.0
            )
        ),
        "{\n" +
                "      \"fid\": 23325,\n" +
                "      \"car_model\": \"НЕФАЗ 5299-0000040-52\",\n" +
                "      \"type_name\": \"Коммерция\",\n" +
                "      \"car_year\": \"2021\",\n" +
                "      \"perevozchik\": \"ООО \\\"Пример\\\"\",\n" +
                "      \"bort_nomer\": \"1319090\",\n" +
                "      \"naimenovaniye\": \"А000АА000\",\n" +
                "      \"adres\": \"г. Примерный, ул. Тестовая, 1\",\n" +
                "      \"category\": \"ТС\",\n" +
                "      \"the_geom\": \"{\\\"type\\\":\\\"MultiPoint\\\",\\\"coordinates\\\":[[37.581586,55.858155]]}\",\n" +
                "      \"park\": \"Алтуфьево\",\n" +
                "      \"car_type\": \"Автобус\"\n" +
                "    }"
    )
}
