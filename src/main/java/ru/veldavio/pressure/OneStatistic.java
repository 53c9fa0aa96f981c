/*
 * Plain holder for one measurement record: every column is kept as a string except tp, an int, and
 * the constructor stores each argument unchanged.
 */
package ru.veldavio.pressure;

class OneStatistic {

    String data_id = "";
    String data_datetime = "";
    String data_sys = "";
    String data_dia = "";
    String data_pulse = "";
    String data_aritmia = "";
    int tp = 0;
    String data_pres1 = "";
    String data_pres2 = "";

    /**
     * Arguments come in the same order as the fields are declared.
     */
    OneStatistic(String data_id, String data_datetime, String data_sys, String data_dia, String data_pulse, String data_aritmia, int tp, String data_pres1, String data_pres2) {
        this.data_id = data_id;
        this.data_datetime = data_datetime;
        this.data_sys = data_sys;
        this.data_dia = data_dia;
        this.data_pulse = data_pulse;
        this.data_aritmia = data_aritmia;
        this.tp = tp;
        this.data_pres1 = data_pres1;
        this.data_pres2 = data_pres2;
    }
}
