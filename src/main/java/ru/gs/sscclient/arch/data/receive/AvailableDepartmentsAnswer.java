/*
 * Holds the department list that Gson fills from a server response, where each Department nests
 * its own MapExtent record. Only the array and each department's id and name have getters.
 */
package ru.gs.sscclient.arch.data.receive;

import com.google.gson.annotations.SerializedName;

/*
DTO для приема списка доступных отделов (подразделений).
 */
public class AvailableDepartmentsAnswer {

    @SerializedName("departments")
    Department[] departments;


    /**
     * Returns the array as held, and it is null when the response has no departments key.
     */
    public Department[] getDepartments() {
        return departments;
    }


    public static class Department {

        @SerializedName("id")
        long id;
        @SerializedName("name")
        String name;
        @SerializedName("map_extent_id")
        long mapExtentId;
        @SerializedName("map_extent")
        MapExtent mapExtent;
        @SerializedName("users_count")
        long usersCount;
        @SerializedName("logo")
        String logo;
        /**
         * Boxed Booleans stay null when their key is absent, unlike the primitive fields, which
         * default to 0.
         */
        @SerializedName("people_dep")
        Boolean peopleDep;
        @SerializedName("arm_view")
        Boolean armView;
        @SerializedName("right_id")
        int rightId;


        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }


        public static class MapExtent {

            @SerializedName("id")
            int id;
            @SerializedName("name")
            String name;
            /**
             * Boxed Doubles, so an element is null wherever the JSON array holds null.
             */
            @SerializedName("extent")
            Double[] extent;

        }


    }


}
