/*
 * Keeps a local record of game downloads in a DownloadTable through ORMLite. save writes a row
 * from a game bean, keyed by the game id. update later finds rows by download id, or by package
 * name when the download id is 0, and sets their install state and package name. Each method gets
 * the DAO from DatabaseHelper on every call, and a SQLException ends the call quietly.
 */
package com.zalnoria.phone.util;

import android.content.Context;

import com.zalnoria.phone.bean.AppBean;
import com.zalnoria.phone.bean.PhoneBean;
import com.zalnoria.phone.storage.database.DatabaseHelper;
import com.zalnoria.phone.storage.database.table.DownloadTable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DownloadDBTool {

    // ===========================================================
    // Constants
    // ===========================================================
    public static final boolean DEBUG = false;
    public static final String TAG = DownloadDBTool.class.getSimpleName();


    // ===========================================================
    // Fields
    // ===========================================================
    private static DownloadDBTool instance;

    // ===========================================================
    // Constructors
    // ===========================================================
    public synchronized static DownloadDBTool newInstance() {
        // Returns a new object on every call, so the synchronized instance methods only serialize
        // calls made through the same object.
        return new DownloadDBTool();
    }

    private DownloadDBTool() {
    }

    // ===========================================================
    // Methods
    // ===========================================================
    public synchronized void save(Context context, AppBean.Bean bean, long downloadId, int tag, String phoneNumber) {
        try {
            Dao<DownloadTable, Integer> dao = DatabaseHelper.newInstance(context).getDao(DownloadTable.class);
            // Creates the table first, so the isTableExists check below passes on a first save.
            TableUtils.createTableIfNotExists(DatabaseHelper.newInstance(context).getConnectionSource(), DownloadTable.class);
            if (dao.isTableExists()) {
                DownloadTable item = new DownloadTable();
                item.setGamekey(bean.getGamekey());
                // The game id is the row key, so createOrUpdate replaces the row when the same
                // game is saved again instead of adding a second one.
                item.setId(bean.getId());
                item.setDownloadId(downloadId);
                item.setFreeDay(bean.getFreeday());
                item.setGameName(bean.getGamename());
                item.setGameUrl(bean.getGamesite());
                item.setCompany(bean.getApp_id());
                item.setIntroduce(bean.getIntroduction());
                item.setPictureUrl(bean.getPicturesite());
                item.setTimesTamp(System.currentTimeMillis());
                // Left empty here; update fills in the package name once it is known.
                item.setPackageName("");
                item.setIsInstall(tag);
                // The phone number is recorded only when tag is 0.
                if (tag == 0) {
                    item.setPhoneNumber(phoneNumber);
                }
                dao.createOrUpdate(item);
            }
        } catch (SQLException e) {
        }
    }

    /**
     * Removes the DownloadTable row whose id equals the given phone bean's id. Nothing happens if
     * the table is missing or empty.
     */
    public synchronized void delete(Context context, PhoneBean.Bean bean) {
        try {
            Dao<DownloadTable, Integer> dao = DatabaseHelper.newInstance(context).getDao(DownloadTable.class);
            if (dao.isTableExists()) {
                if (dao.countOf() > 0) {
                    dao.deleteById(bean.getId());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void update(Context context, long downloadId, String packageName, int state) {
        try {
            Dao<DownloadTable, Integer> dao = DatabaseHelper.newInstance(context).getDao(DownloadTable.class);
            if (dao.isTableExists()) {
                if (dao.countOf() > 0) {
                    List<DownloadTable> arrayList;
                    // 没有下载ID时按包名查找
                    if (0 == downloadId) {
                        // Download id 0 means there is no id to match on, so rows are matched by
                        // package name instead.
                        arrayList = query(context, packageName);
                    } else {
                        arrayList = query(context, downloadId);
                    }
                    if (arrayList != null && !arrayList.isEmpty()) {
                        // Every matched row gets the new state and package name. If nothing
                        // matches, nothing is written.
                        for (DownloadTable item : arrayList) {
                            item.setIsInstall(state);
                            item.setPackageName(packageName);
                            dao.update(item);
                        }
                    }
                }
            }
        } catch (SQLException e) {
        }
    }

    /**
     * Returns null when the table is missing, is empty or the query fails. Otherwise it returns
     * the rows whose downloadId column matches, which may be an empty list.
     */
    public synchronized List<DownloadTable> query(Context context, long downloadId) {
        try {
            Dao<DownloadTable, Integer> dao = DatabaseHelper.newInstance(context).getDao(DownloadTable.class);
            if (dao.isTableExists()) {
                if (dao.countOf() > 0) {
                    QueryBuilder<DownloadTable, Integer> query = dao.queryBuilder();
                    query.where().eq("downloadId", downloadId);
                    return query.query();
                }
            }
        } catch (SQLException e) {
        }
        return null;
    }

    /**
     * Returns null when the table is missing, is empty or the query fails. Otherwise it returns
     * the rows whose packageName column equals the argument.
     */
    public synchronized List<DownloadTable> query(Context context, String packageName) {
        try {
            Dao<DownloadTable, Integer> dao = DatabaseHelper.newInstance(context).getDao(DownloadTable.class);
            if (dao.isTableExists()) {
                if (dao.countOf() > 0) {
                    QueryBuilder<DownloadTable, Integer> query = dao.queryBuilder();
                    query.where().eq("packageName", packageName);
                    return query.query();
                }
            }
        } catch (SQLException e) {
        }
        return null;
    }
}
