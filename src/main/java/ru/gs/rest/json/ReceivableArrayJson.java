package ru.gs.rest.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import ru.gs.rest.server.RestJson;
import ru.gs.rest.server.RestServer;
import ru.gs.rest.server.SscRestServer;

/**
 * Универсальный класс для объявления моделей
 * с помощью наследования унифицировано парсят параметры(методы post, get, изначальное заполнение модели)
 * <p>
 * P.S.Это не потомок JSONArray - просто хранилка списка объектов потомков ParsableJson.
 */

public abstract class ReceivableArrayJson implements TransmittableJson {

    /**
     * Список загруженных элементов
     **/
    protected List<ParsableJson> items = new ArrayList<ParsableJson>();

    /**
     * Создаёт новый элемент списка для заполнения данными
     */

    protected abstract ParsableJson createNewItem();

    /**
     * Возвращает ParsableJSON данные list'а.
     */
    public List<? extends ParsableJson> getItems() {
        return items;
    }

    @Override
    public boolean fillDataFromServer() throws Exception {
        // Uses the app-wide server when the caller passes none.
        return fillDataFromServer(SscRestServer.getAppServer());
    }

    @Override
    public boolean fillDataFromServer(final RestServer server) throws Exception {

        final RestJson restJson = server.requestGet(getRestPath());
        fillWithJsonData(restJson);
        return true;
    }

    /**
     * "Заполнения модели данными"
     *
     * @param json полученные от сервера
     */

    protected void fillWithJsonData(RestJson json) throws Exception {

        // A null array, meaning the inner tag is absent, leaves the list as it was.
        JSONArray jsonArray = json.getDataArray(getInnerTag());

        if (jsonArray != null) {
            // Items are appended, not replaced, so call clearData before refilling or old entries
            // stay.
            for (int i = 0; i < jsonArray.length(); i++) {
                // createNewItem must not return null for any element, or the fill call throws.
                final ParsableJson item = createNewItem();
                item.fillWithJsonData(jsonArray.getJSONObject(i));
                items.add(item);
            }
        }

    }

    /**
     * Количество элементов списка
     */
    public int getLength() {
        return items.size();
    }

    public void clearData() {
        if (items.size() != 0)
            items.clear();
    }

}
