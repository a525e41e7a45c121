/*
 * Keeps a separate private preference file and reads and writes boolean flags in it by key, such
 * as the "status" flag read by the settings screen.
 */
package com.ValteRix.bluetoothmicvoicerecorder.peref

import android.content.Context
import android.content.SharedPreferences

class SubscribePerf {
    companion object {
        const val PAYED = "payed"
        private lateinit var PAYEDPAEREF: SharedPreferences

        /**
         * Must run before readbool or writebool, because the lateinit field throws until it is
         * set; later calls keep the first instance.
         */
        fun init(context: Context) {
            if (!::PAYEDPAEREF.isInitialized) {
                PAYEDPAEREF = context.getSharedPreferences(PAYED, Context.MODE_PRIVATE)
            }
        }

        /**
         * getBoolean returns a plain boolean, so the nullable result always holds a value: either
         * the stored flag or defValue.
         */
        fun readbool(key: String?, defValue: Boolean): Boolean? {
            return PAYEDPAEREF.getBoolean(key, defValue)
        }

        fun writebool(key: String?, value: Boolean) {
            val editor: SharedPreferences.Editor = PAYEDPAEREF.edit()
            editor.putBoolean(key, value)
            editor.commit()
        }



    }
}
