/*
 * Holds eight string fields for one record and has no logic; each field starts as an empty string
 * and is replaced by the constructor.
 */
package ru.veldavio.pressure;

class OneAverage {

    String data_ddate = "";
    String data_dday = "";
    String data_dmonth = "";
    String data_dyear = "";
    String data_dcnt = "";
    String data_dsys = "";
    String data_ddia = "";
    String data_dpulse = "";

    /**
     * Arguments fill the fields in declaration order; a null argument is stored as null.
     */
    OneAverage(String data_ddate, String data_dday, String data_dmonth, String data_dyear, String data_dcnt, String data_dsys, String data_ddia, String data_dpulse) {
        this.data_ddate = data_ddate;
        this.data_dday = data_dday;
        this.data_dmonth = data_dmonth;
        this.data_dyear = data_dyear;
        this.data_dcnt = data_dcnt;
        this.data_dsys = data_dsys;
        this.data_ddia = data_ddia;
        this.data_dpulse = data_dpulse;
    }
}
