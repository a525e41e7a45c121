/*
 * Keeps one shared private preference file and reads and writes string values in it by key.
 */
package com.ValteRix.bluetoothmicvoicerecorder.peref

import android.content.Context
import android.content.SharedPreferences

class SettingPerf {
    companion object {
        const val SETTING = "setting"
        private lateinit var SETTINGPEREF: SharedPreferences

        /**
         * Must run before readbool or writebool, because the lateinit field throws until it is
         * set; later calls keep the first instance.
         */
        fun init(context: Context) {
            if (!::SETTINGPEREF.isInitialized) {
                SETTINGPEREF = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
            }
        }

        /**
         * Returns the string stored under key, or defValue when nothing is stored there.
         */
        fun readbool(key: String?, defValue: String): String? {
            return SETTINGPEREF.getString(key, defValue)
        }

        fun writebool(key: String?, value: String) {
            val editor: SharedPreferences.Editor = SETTINGPEREF.edit()
            editor.putString(key, value)
            editor.commit()
        }
    }
}
