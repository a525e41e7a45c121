/*
 * Shows a scrolling list of DeviceModel entries, each row with a Bluetooth icon, the entry's dname
 * and address, and a "more" button. Tapping that button opens a popup menu for the row. One item
 * asks PairUnPair to unpair the entry's devices object; the other opens a dialog showing that
 * device's address, name and address again. The menu reads the list at the position captured when
 * the row was bound.
 */
package com.ValteRix.bluetoothmicvoicerecorder.adapter

import android.app.AlertDialog
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ValteRix.bluetoothmicvoicerecorder.R
import com.ValteRix.bluetoothmicvoicerecorder.models.DeviceModel

class ConnectedDevices(var context: Context?, var arrayList_files: List<DeviceModel>) : RecyclerView.Adapter<ConnectedDevices.ViewHolder?>() {
    var inflater: LayoutInflater? = null

    /**
     * Built once from the constructor's context and reused for every row that onCreateViewHolder
     * inflates.
     */
    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = this.inflater!!
        val view: View = inflater.inflate(R.layout.connected_device_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mImageView.setImageResource(R.drawable.ic_baseline_bluetooth_242)
        holder.mDeviceNameView.text = arrayList_files[position].dname
        holder.mDeviceAddressView.text = arrayList_files[position].address
        // Each bind sets a new listener that replaces the old one, so a recycled holder's button
        // acts on the position it was last bound to.
        holder.more.setOnClickListener { v: View? ->
            ShowPopMenu(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return arrayList_files.size
    }

    private fun getDeviceIcon(device: BluetoothDevice): Int {
        return R.drawable.ic_baseline_bluetooth_242
    }

    /**
     * Builds a fresh popup on each tap, anchored on the row's more button. The listener returns
     * true for the two known items and false for any other id.
     */
    fun ShowPopMenu(holder: ViewHolder, position: Int) {
        val menu1 = PopupMenu(context, holder.more)
        menu1.inflate(R.menu.menu2)
        menu1.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.unpair -> {
                    // An unpair failure is only logged, and the click still counts as handled.
                    try {
                        PairUnPair.unPaireBTDevice(arrayList_files[position].devices)
                    } catch (e: Exception) {
                        Log.e("devtag", e.message ?: e.toString())
                    }
                    return@setOnMenuItemClickListener true
                }
                R.id.details -> {
                    val builder = AlertDialog.Builder(context)
                    // Inflated with no parent because the dialog, not the list, holds this view.
                    val view = LayoutInflater.from(context).inflate(R.layout.dialog, null)
                    builder.setView(view)
                    val view1 = view.findViewById<TextView>(R.id.t1)
                    val view2 = view.findViewById<TextView>(R.id.t2)
                    val view3 = view.findViewById<TextView>(R.id.t3)
                    builder.setTitle("Properties")
                    view1.text = arrayList_files[position].devices.address
                    view2.text = arrayList_files[position].devices.name
                    view3.text = arrayList_files[position].devices.address
                    builder.setPositiveButton(R.string.ok) { di, i -> di.dismiss() }
                    builder.create().show()
                    return@setOnMenuItemClickListener true
                }
            }
            false
        }
        menu1.show()
    }

    /**
     * Looks up the four row views once for each inflated layout, so binding does not repeat
     * findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mDeviceNameView: TextView
        var mDeviceAddressView: TextView
        var mImageView: ImageView
        var more: ImageView

        init {
            mImageView = view.findViewById(R.id.device_icon)
            more = view.findViewById(R.id.more)
            mDeviceNameView = view.findViewById(R.id.device_name)
            mDeviceAddressView = view.findViewById(R.id.device_address)
        }
    }
}
