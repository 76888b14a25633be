/*
 * Shares one static formatter, pattern yyyy-MM-dd HH:mm:ss.SSS, with classes of this package.
 */
package Tian.Tool.SqliteHelper;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

/**
 * @desc 数据库共有的配置
 */

@SuppressLint("SimpleDateFormat")
class TA_DBConfig {
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS") ;
}
