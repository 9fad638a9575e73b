/*
 * Manages a SQLite database of administrative areas that ships as an asset and is copied into the
 * app's databases folder. prepareDatabase must run first: it starts a background copy that sets a
 * copy flag in the 'AreaUpdate' preferences when it completes. openDatabase refuses to open until
 * that flag is set, so reads and writes return early before then. replaceAreas deletes the
 * incoming codes and reinserts those rows in one transaction, then stores the server time that the
 * update services send with their next request. Each operation opens and closes its own
 * connection.
 */
package cn.com.dalnofen.dalvivik.adc.area.local;

import static cn.com.dalnofen.dalvivik.adc.area.local.AreaContract.AreaColumns.*;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.com.dalnofen.dalvivik.adc.area.entity.AreaValue;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.AreaListRes;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * <p>行政地区本地数据库操作类。
 */
public class AreaLocalDataSource {

  private static final String DB_NAME = "area.db";
  private static final String DB_HASH = "189551cf721e53ab58cd8945383a7c02";

  private static final String TAG = "AreaLocalDataSource";
  private Context context;

  private static volatile AreaLocalDataSource instance;

  private AreaLocalDataSource(Context context) {
    this.context = context;
  }

  /**
   * Uses double-checked locking on the volatile field. The context given on the first call is the
   * one kept, and later arguments are ignored, so callers pass the application context.
   */
  public static AreaLocalDataSource getInstance(Context context) {
    if (instance == null) {
      synchronized (AreaLocalDataSource.class) {
        if (instance == null) {
          instance = new AreaLocalDataSource(context);
        }
      }
    }
    return instance;
  }

  /**
   * An existing non-empty file counts as ready once the copy is marked done. Otherwise it is
   * replaced by a background
   * copy of the area.db asset, so this returns before the copy ends.
   */
  public void prepareDatabase() {
    final String dbPath = getDbPath();

    File dbFile = new File(dbPath);
    // If the flag is set but the file is missing or empty, the method falls through and copies
    // again.
    if (isCopied() && dbFile.exists() && dbFile.length() > 0) {
      return;
    }

    //noinspection ResultOfMethodCallIgnored
    dbFile.delete();

    Observable.fromCallable(() -> {
      InputStream in = null;
      FileOutputStream out = null;
      try {
        //创建文件夹
        new File(context.getApplicationInfo().dataDir + "/databases/").mkdir();
        //创建文件
        new File(dbPath).createNewFile();
        out = new FileOutputStream(new File(dbPath));

        //将数据库中的数据通过IO流的形式读取出来
        in = context.getAssets().open(DB_NAME);
        //以1kb位单位，一边读取一边写出到创建的空文件中
        byte[] buffer = new byte[1024];
        int count;
        // Copies in 1 KB chunks until read returns -1. Only count bytes are written each time,
        // because the last chunk is usually shorter than the buffer.
        while ((count = in.read(buffer)) != -1) {
          out.write(buffer, 0, count);
        }

        // The flag is written only after the whole asset is copied; an IOException skips it, so
        // the next call retries the copy.
        markCopied();
      } catch (IOException e) {
        ThrowableExtension.printStackTrace(e);
      } finally {
        if (in != null)
          in.close();
        if (out != null)
          out.close();
      }
      // The callable needs a non-null result for fromCallable; this value is discarded by the bare
      // subscribe.
      return "";
    }).subscribeOn(Schedulers.io()).subscribe();
  }

  private String getDbPath() {
    return context.getApplicationInfo().dataDir + "/databases/" + DB_NAME;
  }

  /**
   * Synchronized so that only one thread opens a connection at a time. It returns null until the
   * copy flag is set, which keeps openOrCreateDatabase from creating an empty database at the
   * path.
   */
  private synchronized SQLiteDatabase openDatabase() {
    if (!isCopied()) {
      return null;
    }
    return SQLiteDatabase.openOrCreateDatabase(getDbPath(), null);
  }

  @Deprecated
  public void upsertAreas(List<AreaListRes.AreaBean> areaList) {
    if (areaList == null) {
      return;
    }

    SQLiteDatabase db = openDatabase();
    if (db == null) {
      return;
    }

    db.beginTransaction();

    for (AreaListRes.AreaBean areaBean : areaList) {
      //noinspection ResultOfMethodCallIgnored
      db.delete(AreaContract.AreaColumns.TABLE_NAME,
          AreaContract.AreaColumns.COL_AREA_CODE + "= ?",
          new String[]{areaBean.getAreaCode()});

      db.insert(TABLE_NAME, null, AreaValue.fromBean(areaBean));
    }
    db.setTransactionSuccessful();
    db.endTransaction();

    db.close();
  }

  public List<AreaListRes.AreaBean> queryEnabledAreas() {
    SQLiteDatabase db = openDatabase();
    if (db == null) {
      // Null, rather than an empty list, signals that the database is not ready yet.
      return null;
    }

    Cursor cursor = db.query(TABLE_NAME,
        AreaContract.AreaColumns.ALL_COLUMNS,
        COL_STATUS + " = ?",
        new String[]{"1"},
        null, null, null);

    List<AreaListRes.AreaBean> areaList = new ArrayList<>();
    while (cursor.moveToNext()) {
      areaList.add(AreaValue.from(cursor));
    }

    cursor.close();
    db.close();

    return areaList;
  }

  public void replaceAreas(List<AreaListRes.AreaBean> areaList, String currentTime) {
    // A null or empty list still records the server time, so the next request starts from it. A
    // database that is not ready returns below without saving the time.
    if (areaList == null || areaList.size() == 0) {
      saveUpdateTime(currentTime);
      return;
    }

    SQLiteDatabase db = openDatabase();
    if (db == null) {
      return;
    }

    String sql = "INSERT INTO  " + TABLE_NAME + " (" + COL_AREA_ID + " ,"
        + COL_PARENT_CODE + " ,"
        + COL_OLD_CODE + " ,"
        + COL_NAME + " ,"
        + COL_FULL_NAME + " ,"
        + COL_LEVEL + " ,"
        + COL_PINYIN + " ,"
        + COL_STATUS + " ,"
        + COL_AMAP_CODE + " ,"
        + COL_GMT_CREATE + " ,"
        + COL_GMT_MODIFIED + " ,"
        + COL_AREA_CODE + " ) VALUES ("
        + "?,?,?,?,?,?,?,?,?,?,?,?)";

    // Builds an IN list from the codes. For codes 110000 and 120000 the loop appends "'110000'
    // ,'120000' ,", deleteCharAt removes the final comma, and the result is "... IN ('110000'
    // ,'120000' )". The list is non-empty here, so IN is never empty.
    StringBuilder sqlBuilder = new StringBuilder("DELETE FROM " + TABLE_NAME + " WHERE "
        + COL_AREA_CODE + " IN (");
    for (AreaListRes.AreaBean areaBean : areaList) {
      // 以转义后的 SQL 字符串字面量写入编码
      sqlBuilder.append(DatabaseUtils.sqlEscapeString(String.valueOf(areaBean.getAreaCode())));
      sqlBuilder.append(" ,");
    }
    sqlBuilder.deleteCharAt(sqlBuilder.length() - 1);
    sqlBuilder.append(")");

    // Compiled once and rebound for each row; it is closed in the finally block.
    SQLiteStatement statement = db.compileStatement(sql);

    try {
      db.beginTransaction();

      // The delete runs in the same transaction as the inserts, so existing rows with these codes
      // are replaced. On any exception the transaction is not marked successful, endTransaction
      // rolls back both the delete and the inserts, and the method still goes on to close the
      // database and save the time.
      db.execSQL(sqlBuilder.toString());

      for (AreaListRes.AreaBean model : areaList) {
        // Each row gets a new 32-character hex id: a UUID with its 4 hyphens removed.
        statement.bindString(1, UUID.randomUUID().toString().replace("-", ""));
        // Null fields are stored as empty strings, because bindString rejects null.
        statement.bindString(2, model.getAreaParentCode() == null ? "" : model.getAreaParentCode());
        statement.bindString(3, model.getAreaOldCode() == null ? "" : model.getAreaOldCode());
        statement.bindString(4, model.getAreaName() == null ? "" : model.getAreaName());
        statement.bindString(5, model.getAreaFullName() == null ? "" : model.getAreaFullName());
        statement.bindString(6, model.getAreaLevel() == null ? "" : model.getAreaLevel());
        statement.bindString(7, model.getAreaPinyin() == null ? "" : model.getAreaPinyin());
        statement.bindString(8, model.getAreaStatus() == null ? "" : model.getAreaStatus());
        statement.bindString(9, model.getAmapCode() == null ? "" : model.getAmapCode());
        statement.bindString(10, model.getGmtCreate() == null ? "" : model.getGmtCreate());
        statement.bindString(11, model.getGmtModified() == null ? "" : model.getGmtModified());
        // The area code is bound last, matching its position at the end of the column list in sql.
        statement.bindString(12, model.getAreaCode() == null ? "" : model.getAreaCode());

        statement.executeInsert();
      }


      db.setTransactionSuccessful();
    } catch (Exception ex) {
      ThrowableExtension.printStackTrace(ex);
    } finally {
      db.endTransaction();
      statement.close();
    }

    db.close();

    saveUpdateTime(currentTime);
  }

  private void saveUpdateTime(String currentTime) {
    // The services' request builders read this value back under 'updateTime'. apply writes it
    // asynchronously.
    SharedPreferences preferences = context.getSharedPreferences("AreaUpdate", Context.MODE_PRIVATE);
    preferences.edit()
        .putString("updateTime", currentTime)
        .apply();
  }

  private void markCopied() {
    SharedPreferences preferences = context.getSharedPreferences("AreaUpdate", Context.MODE_PRIVATE);
    preferences.edit()
      .putInt("copy_status", 1)
      .apply();
  }

  private boolean isCopied() {
    SharedPreferences preferences = context.getSharedPreferences("AreaUpdate", Context.MODE_PRIVATE);
    // The default of 0 makes a fresh install count as not copied.
    return preferences.getInt("copy_status", 0) == 1;
  }
}
