package com.zalnoria.phone.storage.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 游戏下载与安装记录
 */
@DatabaseTable(tableName = "download")
public class DownloadTable {

    /**
     * 游戏ID
     */
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String gamekey;

    @DatabaseField
    private long downloadId;

    @DatabaseField
    private int freeDay;

    @DatabaseField
    private String gameName;

    @DatabaseField
    private String gameUrl;

    @DatabaseField
    private String company;

    @DatabaseField
    private String introduce;

    @DatabaseField
    private String pictureUrl;

    @DatabaseField
    private long timesTamp;

    @DatabaseField
    private String packageName;

    /**
     * 0 已下载，1 已安装
     */
    @DatabaseField
    private int isInstall;

    @DatabaseField
    private String phoneNumber;

    public void setId(int id) {
        this.id = id;
    }

    public String getGamekey() {
        return gamekey;
    }

    public void setGamekey(String gamekey) {
        this.gamekey = gamekey;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setFreeDay(int freeDay) {
        this.freeDay = freeDay;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setTimesTamp(long timesTamp) {
        this.timesTamp = timesTamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getIsInstall() {
        return isInstall;
    }

    public void setIsInstall(int isInstall) {
        this.isInstall = isInstall;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
