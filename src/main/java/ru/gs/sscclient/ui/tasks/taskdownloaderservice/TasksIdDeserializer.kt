/*
 * Turns the download response into TasksIdParams by reading the "id" of each object in its
 * "news_list" array, in array order.
 */
package ru.gs.sscclient.ui.tasks.taskdownloaderservice

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class TasksIdDeserializer : JsonDeserializer<TasksIdParams> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): TasksIdParams {
        val jsonObject = json.asJsonObject;

        // For example, {"news_list":[{"id":5},{"id":9}]} gives [5, 9], and an explicit JSON null
        // gives an empty list.
        val list = jsonObject["news_list"].let {
            if (!it.isJsonNull) {
                it.asJsonArray.map {
                    it.asJsonObject["id"].asInt
                }
            } else {
                listOf()
            }
        }
        return TasksIdParams(list)
    }
}
