/*
 * Binds a mutable list of Bluetooth devices to rows that show an icon, a name and an address, and
 * passes each row's tap to the callback. BluetoothHelper edits items in place: it clears the list
 * and calls notifyDataSetChanged, and it adds a device and calls notifyItemInserted.
 */
package com.recorder.app.adapter

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ValteRix.bluetoothmicvoicerecorder.R
import com.recorder.app.bluetooth.BluetoothListener

/**
 * The devices found by a scan. A tap on a row tells the callback which device it was.
 */
class RecyclerViewAdapter(val callback: BluetoothListener) : RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>() {
    /**
     * Shared with BluetoothHelper, which changes it directly; a change made without the matching
     * notify call leaves the shown rows out of date.
     */
    val items: MutableList<BluetoothDevice> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.avaliable_device_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = items[position]
        holder.icon.setImageResource(R.drawable.ic_baseline_bluetooth_242)
        // A device with no name shows its address in both text views, for example
        // 66:77:88:99:AA:BB twice.
        holder.name.text = device.name ?: device.address
        holder.address.text = device.address
        // The handler captures the bound device itself, and each rebind of the holder replaces it.
        holder.itemView.setOnClickListener { callback.onDeviceClicked(device) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The three views are looked up once per holder, so binding a row does no view search.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.device_icon)
        val name: TextView = view.findViewById(R.id.device_name)
        val address: TextView = view.findViewById(R.id.device_address)
    }
}
