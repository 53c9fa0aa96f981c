/*
 * Holds one entry as sixteen string fields, each defaulting to an empty string, plus the int tp.
 * All seventeen are set once by the constructor, and the class has no other methods.
 */
package ru.veldavio.pressure;

class OneItem {

    String data_id = "";
    String data_datetime = "";
    String date_full = "";
    String date_type = "";
    String data_sys = "";
    String data_dia = "";
    String data_pulse = "";
    String data_aritmia = "";
    String data_place_name = "";
    String weather_pressure = "";
    String weather_temperature = "";
    String weather_wind = "";
    String weather_airwater = "";
    String weather_storm = "";
    String comment_text = "";
    String line_num = "";
    /**
     * The only non-string field; it defaults to 0 and is the last constructor argument.
     */
    int tp = 0;

    /**
     * Takes its seventeen arguments in the order the fields are declared; a null string argument
     * replaces the empty-string default with null.
     */
    OneItem(String data_id, String data_datetime, String date_full, String date_type, String data_sys, String data_dia, String data_pulse, String data_aritmia, String data_place_name, String weather_pressure, String weather_temperature, String weather_wind, String weather_airwater, String weather_storm, String comment_text, String line_num, int tp) {
        this.data_id = data_id;
        this.data_datetime = data_datetime;
        this.date_full = date_full;
        this.date_type = date_type;
        this.data_sys = data_sys;
        this.data_dia = data_dia;
        this.data_pulse = data_pulse;
        this.data_aritmia = data_aritmia;
        this.data_place_name = data_place_name;
        this.weather_pressure = weather_pressure;
        this.weather_temperature = weather_temperature;
        this.weather_wind = weather_wind;
        this.weather_airwater = weather_airwater;
        this.weather_storm = weather_storm;
        this.comment_text = comment_text;
        this.line_num = line_num;
        this.tp = tp;
    }
}
