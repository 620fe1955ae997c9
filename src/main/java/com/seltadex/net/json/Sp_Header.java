/*
 * Carries the outcome of one request between the Sp_ parsers and their callers: a result code, a
 * message and one scratch value for each of five types. Parsers write the code with setResult, and
 * Sp_InAppCheck also stores its IsTrue flag in the int slot through setTemp.
 */
package com.seltadex.net.json;

import com.seltadex.net.NetManager;

public class Sp_Header {
    public final static String RESULT = "result";
    public final static String MSG = "msg";

    /**
     * Starts at DB_ERROR, so a header that no parse has touched never reads as success.
     */
    private int result = NetManager.DB_ERROR;
    private String msg = "";
    
    private String tempString = "";
    private int tempInt = 0;
    private long tempLong = 0;
    private float tempFloat = 0;
    private double tempDouble = 0;


    /**
     * Restores only result and msg; the temp values keep whatever an earlier request stored.
     */
    public void reSet() {
        result = NetManager.DB_ERROR;
        msg = "";

    }

    public int getResult() {
        return result;
    }

    public void setResult(int res) {
        this.result = res;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;

    }

    public String getTempString() {
        return this.tempString;
    }

    public void setTemp(String temp) {
        this.tempString = temp;
    }

    public int getTempInt() {
        return this.tempInt;
    }

    /**
     * setTemp is overloaded by argument type, so the argument's static type picks the slot; an int
     * value lands in tempInt, not in tempLong.
     */
    public void setTemp(int temp) {
        this.tempInt = temp;
    }

    public long getTempLong() {
        return this.tempLong;
    }

    public void setTemp(long temp) {
        this.tempLong = temp;
    }

    public float getTempFloat() {
        return this.tempFloat;
    }

    public void setTemp(float temp) {
        this.tempFloat = temp;
    }

    public double getTempDouble() {
        return this.tempDouble;
    }

    public void setTemp(double temp) {
        this.tempDouble = temp;
    }



}
