/*
 * Callback that receives phone records once a lookup finishes, or null.
 */
package com.zalnoria.phone.util;

import com.zalnoria.phone.storage.database.table.PhoneTable;

import java.util.List;

public interface OnDatabaseListener {
    void onComplete(List<PhoneTable> arrayList);
}
