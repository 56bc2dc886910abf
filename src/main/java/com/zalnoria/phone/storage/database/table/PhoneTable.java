package com.zalnoria.phone.storage.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 漏接电话记录
 */
@DatabaseTable(tableName = "phone")
public class PhoneTable {

    @DatabaseField(id = true)
    private int id;

    /**
     * 来电号码在通讯录中的名字
     */
    @DatabaseField
    private String name;

    @DatabaseField
    private String phonenumber;

    @DatabaseField
    private String dialing;

    @DatabaseField
    private String calltime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getDialing() {
        return dialing;
    }

    public void setDialing(String dialing) {
        this.dialing = dialing;
    }

    public String getCalltime() {
        return calltime;
    }

    public void setCalltime(String calltime) {
        this.calltime = calltime;
    }
}
