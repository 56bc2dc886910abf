/*
 * Keeps up to 100 call records in a PhoneTable through ORMLite and delivers lookups through
 * OnDatabaseListener. On save, each record's name is taken from the device contacts by matching
 * the dialing number. query reports its result through the listener on the calling thread,
 * including null when there is nothing to return or an error occurs.
 */
package com.zalnoria.phone.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.zalnoria.phone.bean.PhoneBean;
import com.zalnoria.phone.storage.database.DatabaseHelper;
import com.zalnoria.phone.storage.database.table.PhoneTable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class PhoneDBTool {

    // ===========================================================
    // Constants
    // ===========================================================
    public static final boolean DEBUG = false;
    public static final String TAG = PhoneDBTool.class.getSimpleName();


    // ===========================================================
    // Fields
    // ===========================================================
    private static PhoneDBTool instance;

    // ===========================================================
    // Constructors
    // ===========================================================
    public synchronized static PhoneDBTool newInstance() {
        return new PhoneDBTool();
    }

    private PhoneDBTool() {
    }

    // ===========================================================
    // Methods
    // ===========================================================
    public synchronized void save(Context context, PhoneBean.Bean bean) {
        try {
            Dao<PhoneTable, Integer> dao = DatabaseHelper.newInstance(context).getDao(PhoneTable.class);
            // Creates the table on first use so the save below can go ahead.
            if (!dao.isTableExists()) {
                TableUtils.createTableIfNotExists(DatabaseHelper.newInstance(context).getConnectionSource(), PhoneTable.class);
            }
            if (dao.isTableExists()) {
                long length = dao.countOf();
                // 超过100条记录时删除最早的一条
                if (100 <= length) {
                    QueryBuilder<PhoneTable, Integer> query = dao.queryBuilder();
                    PhoneTable firstItem = query.queryForFirst();
                    dao.delete(firstItem);
                }
                PhoneTable item = new PhoneTable();
                // The contact name is looked up using the dialing value, not phonenumber.
                String phoneNumber = bean.getDialing();
                item.setId(bean.getId());
                item.setCalltime(bean.getCalltime());
                item.setDialing(bean.getDialing());
                item.setPhonenumber(bean.getPhonenumber());
                item.setName(matchPhoneWithName(context, phoneNumber));
                dao.createOrUpdate(item);
            }
        } catch (SQLException e) {
        }
    }

    public synchronized void delete(Context context, PhoneBean.Bean bean) {
        try {
            Dao<PhoneTable, Integer> dao = DatabaseHelper.newInstance(context).getDao(PhoneTable.class);
            if (dao.isTableExists()) {
                if (dao.countOf() > 0) {
                    dao.deleteById(bean.getId());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener always gets exactly one call. It gets null if the table is missing, is empty or
     * the query fails. Otherwise it gets the rows whose phonenumber matches, highest id first,
     * which may be an empty list.
     */
    public synchronized void query(Context context, String phoneNumber, OnDatabaseListener onDatabaseListener) {
        try {
            Dao<PhoneTable, Integer> dao = DatabaseHelper.newInstance(context).getDao(PhoneTable.class);
            if (dao.isTableExists()) {
                if (dao.countOf() > 0) {
                    QueryBuilder<PhoneTable, Integer> query = dao.queryBuilder();
                    query.where().eq("phonenumber", phoneNumber);
                    query.orderBy("id", false);
                    List<PhoneTable> arrayList = query.query();
                    onDatabaseListener.onComplete(arrayList);
                } else {
                    onDatabaseListener.onComplete(null);
                }
            } else {
                onDatabaseListener.onComplete(null);
            }
        } catch (SQLException e) {
            onDatabaseListener.onComplete(null);
        }
    }

    /**
     * Finds the display name of the first contact whose number is exactly equal to phoneNumber. It
     * returns "" when the cursor is null or no row matches.
     */
    private String matchPhoneWithName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
                new String[]{phoneNumber},
                null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int columnCount = cursor.getColumnCount();
                    if (0 < columnCount) {
                        // Column 0 is DISPLAY_NAME, the only column requested.
                        return cursor.getString(0);
                    }
                }
            } finally {
                // The cursor is closed even when returning early from inside the loop.
                cursor.close();
            }
        }
        return "";
    }

    /**
     * Copies the five fields straight across, including the bean's own name, whereas save takes
     * the name from contacts.
     */
    private PhoneTable changeObject(PhoneBean.Bean bean) {
        PhoneTable table = new PhoneTable();
        table.setId(bean.getId());
        table.setName(bean.getName());
        table.setPhonenumber(bean.getPhonenumber());
        table.setDialing(bean.getDialing());
        table.setCalltime(bean.getCalltime());
        return table;
    }

    /**
     * The reverse of the mapping above, from a stored row back to a bean.
     */
    private PhoneBean.Bean changeObject(PhoneTable table) {
        PhoneBean.Bean bean = new PhoneBean.Bean();
        bean.setId(table.getId());
        bean.setName(table.getName());
        bean.setPhonenumber(table.getPhonenumber());
        bean.setDialing(table.getDialing());
        bean.setCalltime(table.getCalltime());
        return bean;
    }
}
