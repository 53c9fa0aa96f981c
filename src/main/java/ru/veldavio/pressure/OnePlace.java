/*
 * Holds one row of the preplaces table as strings, as PlaceActivity.LoadPlaces reads it, where
 * ifnull has already turned null columns into 0 or an empty name.
 */
package ru.veldavio.pressure;

class OnePlace {

    String place_id = "";
    String place_name = "";
    String place_latitude = "";
    String place_longitude = "";
    String place_altitude = "";
    /**
     * PlaceAddActivity inserts new places with 0 here.
     */
    String place_default = "";

    OnePlace(String place_id, String place_name, String place_latitude, String place_longitude, String place_altitude, String place_default) {
        this.place_id = place_id;
        this.place_name = place_name;
        this.place_latitude = place_latitude;
        this.place_longitude = place_longitude;
        this.place_altitude = place_altitude;
        this.place_default = place_default;
    }
}
