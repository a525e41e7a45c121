/*
 * Lists recorded audio files by absolute path in a RecyclerView, showing each row's name,
 * last-modified date and size. Tapping a row opens a player dialog: a VideoView plays the file, a
 * Lottie animation runs while it plays, and a SeekBar with time labels tracks the position. Each
 * row's popup menu can rename, delete or share its file. The dialog's views are stored in adapter
 * fields on every tap, and setVideoProgress and the listeners read those fields, so they always
 * refer to the dialog opened last. After a rename or delete, the host is asked to reload only when
 * the context is a Recorded activity.
 */
package com.ValteRix.bluetoothmicvoicerecorder.adapter

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.ValteRix.bluetoothmicvoicerecorder.R
import com.ValteRix.bluetoothmicvoicerecorder.ui.Recorded
import com.airbnb.lottie.LottieAnimationView

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * file_list holds absolute file paths, one per row. context may be null, but the click handlers
 * dereference it with !!.
 */
class RecordedAdapter(var file_list: ArrayList<String>,var context:Context?): RecyclerView.Adapter<RecordedAdapter.MyViewHolder>() {
    /**
     * True while playback is running. The play/pause button flips it, the prepared listener sets
     * it and the completion listener clears it.
     */
    var clicked: Boolean = false
    /**
     * These lateinit views are assigned only when a row is tapped; reading them before the first
     * tap throws UninitializedPropertyAccessException.
     */
    lateinit var videoView: VideoView
    lateinit var toplayout: RelativeLayout
    lateinit var videoViewWrapper: FrameLayout
    lateinit var anim: LottieAnimationView
    lateinit var mp3seekBar: SeekBar
    lateinit var current: TextView
    lateinit var total: TextView
    /**
     * Both positions are in milliseconds, matching VideoView and the SeekBar max.
     */
    var current_pos = 0
    var total_duration = 0
    lateinit var play_pauseButton: ImageView
    lateinit var btnClose: ImageView
    /**
     * Overwritten on every bind, so it holds the path of the row bound most recently, not the row
     * that was tapped; the listeners read file_list[position] instead.
     */
    var File_Path: String? = null

    /**
     * Looks up the four row views once per inflated row, so rebinding reuses them.
     */
    class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var textView_title: TextView = itemView.findViewById(R.id.title)
        var txt_size:TextView = itemView.findViewById(R.id.size)
        var text_date:TextView = itemView.findViewById(R.id.date)
        var Option_Menu_Btn: ImageView = itemView.findViewById(R.id.menu_btn)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.recordedadapter,parent,false)
        return MyViewHolder(inflater)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        File_Path = file_list[position]
        // Takes the text after the last '/', e.g. "/rec/talk.mp3" gives "talk.mp3".
        val File_Name = (File_Path!!).substring((File_Path!!).lastIndexOf("/") + 1)
        holder.textView_title.setText(File_Name)
        var File_Extension = (File_Path!!).substring((File_Path!!).lastIndexOf(".")+1)
        File_Extension = File_Extension.uppercase()
        val file = File(file_list[position])
        // File.lastModified returns 0 for a missing file, which would show the epoch date.
        val lastModDate = Date(File(file.toString()).lastModified())
        val formatter = SimpleDateFormat("dd-MMM-yyyy")
        val date = formatter.format(lastModDate)
        holder.text_date.setText(date)
        val length  = File(file_list[position]).length()
        // Integer division truncates: 1,600,000 bytes gives 1562 KB, which exceeds 1024 and is
        // shown as "1.53 MB". A 500-byte file shows "0 KB".
        val sizeInKb = length/1024
        val temp  = Integer.parseInt(sizeInKb.toString()).toDouble()
        if (temp > 1024){
            val sizeInMb = temp/1024
            val dec   = DecimalFormat("#0.##")
            holder.txt_size.setText((dec.format(sizeInMb)+ " MB"))
        }else{
            val dec   = DecimalFormat("#0.##")
            holder.txt_size.setText((dec.format(temp)+ " KB"))
        }

        // position is captured at bind time, and this listener and the row listener both use it.
        holder.Option_Menu_Btn.setOnClickListener {
            val file_path = file_list[position]
            Open_menu(holder,position,file_path)

        }
        // Each tap builds a fresh dialog and rebinds the shared view fields to it before playback
        // starts.
        holder.itemView.setOnClickListener {
            val dialog = Dialog(context!!)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.voiceplayerdialog)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(true)
            videoView = dialog.findViewById(R.id.videoView)
            current = dialog.findViewById(R.id.current)
            total = dialog.findViewById(R.id.total)
            btnClose = dialog.findViewById(R.id.btnClose)
            anim = dialog.findViewById(R.id.anim)
            play_pauseButton = dialog.findViewById(R.id.play_pauseButton)
            toplayout = dialog.findViewById(R.id.toolbar)
            videoViewWrapper = dialog.findViewById(R.id.videoViewWrapper)
            mp3seekBar = dialog.findViewById(R.id.mp3seekBar)
            videoView.setVideoURI(Uri.parse(file_list[position].toString()))
            val video_name = File(file_list[position].toString()).name
            // Duration is only known once the player is prepared, so starting playback and the
            // progress loop waits for this callback.
            videoView.setOnPreparedListener { mp ->
                mp.setOnVideoSizeChangedListener { player, i, i2 -> }
                videoView.start()
                clicked = true
                anim.playAnimation()
                anim.loop(true)
                setVideoProgress()
            }
            // Stops the animation looping and resets the icon and clicked, so the next button
            // press takes the start branch.
            videoView.setOnCompletionListener {
                anim.loop(false)
                clicked = false
                play_pauseButton.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_play__1_))
            }
            play_pauseButton.setOnClickListener {
                if (clicked) {
                    clicked = false
                    play_pauseButton.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_play__1_))
                    videoView.pause()
                    anim.pauseAnimation()
                } else {
                    clicked = true
                    play_pauseButton.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_pause_button))
                    anim.playAnimation()
                    anim.loop(true)
                    videoView.start()
                }
            }
            // Dismissing detaches the VideoView, which makes the progress loop stop reposting
            // itself.
            btnClose.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    private fun Open_menu(holder: MyViewHolder, position: Int, file_path:String) {
        val menu:PopupMenu = PopupMenu(context,holder.Option_Menu_Btn)
        menu.inflate(R.menu.menu1)
        menu.setOnMenuItemClickListener { items ->
            when(items.itemId){
                R.id.rename ->{
                    dialogUpdate(position)
                }
                R.id.delete ->{
                    dialogDelete(position)
                }
                R.id.share ->{
                    Share(file_path,context!!)
                }

            }
            // Returning false reports the item as not consumed; the chosen action has already run
            // by this point.
            false
        }
        menu.show()
    }

    /**
     * The authority packageName + ".provider" must match a FileProvider declared by the app, or
     * getUriForFile throws. The read-grant flag lets the chosen app open the content URI.
     */
    private fun Share(file_path: String, context: Context) {
        val shareFile = File(file_path)
        if (shareFile.exists()) {
            val contentUri = FileProvider.getUriForFile(context,context.packageName+".provider",shareFile)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "audio/*"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share Audio File")
            intent.putExtra(Intent.EXTRA_STREAM, contentUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, "Share audio via"))

        }else{
            Toast.makeText(context,"File does not exist!",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks for confirmation. On "Yes", an existing file is deleted and a Recorded host reloads its
     * list; a missing file does nothing.
     */
    private fun dialogDelete(position: Int) {
        //create dialog box
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Delete").setMessage("Are You Sure to Delete ?").setPositiveButton("Yes")
        { dialogInterface: DialogInterface, i: Int ->
            val file = File(file_list[position])
            //check if file exists or not

            if (file.exists()){
                file.delete()
                Toast.makeText(context,"Deleted Successfully",Toast.LENGTH_SHORT).show()
                if (context is Recorded){
                    (context as Recorded).Refresh()
                }
            }


        }.setNegativeButton("No", null)
        builder.show()

    }

    /**
     * Prefills an EditText with the name minus its extension and renames the file on "Update",
     * keeping the original extension.
     */
    private fun dialogUpdate(position: Int) {

        val builder:AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle("Update?").setMessage("Update title!")
        val editText = EditText(context)
        editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        var file_name = File(file_list[position]).name
        val file_path = file_list[position]
        var file_name2 = file_name
        // indexOf > 0 leaves names with no dot, or with only a leading dot, whole; "talk.mp3"
        // becomes "talk".
        if (file_name.indexOf(".")>0){
            file_name = file_name.substring(0,file_name2.lastIndexOf("."))
        }
        val file_ext = file_path.substring(file_path.lastIndexOf(".") + 1)
        editText.setText(file_name)
        builder.setView(editText)
        builder.setCancelable(true)
        builder.setPositiveButton("Update") { dialog: DialogInterface, which: Int ->
            var temp = editText.text.toString()
            var i = 0
            var lastCharIsWhiteSpace = false
            var j = temp.length - 1
            // Trims characters with code <= 32 from both ends, as String.trim does. i first skips
            // leading blanks; at the first visible character the loop switches to moving j back
            // past trailing blanks. For "  a b  " it gives "a b", and all-blank input gives "".
            while (i <= j) {
                val isWhiteSpace = if (lastCharIsWhiteSpace) temp[j].code <=32 else temp[i].code <=32
                if (lastCharIsWhiteSpace) {
                    if (!isWhiteSpace) break
                    j--
                } else {
                    if (!isWhiteSpace) lastCharIsWhiteSpace = true else i++;
                }
            }
            file_name = temp.subSequence(i, j+1).toString()
            val file = File(file_list[position])
            // Joins the parent directory, the new name and the old extension: "/rec/talk.mp3"
            // renamed "memo" becomes "/rec/memo.mp3".
            val newPath  =
                File(file_list[position]).absoluteFile.parent + "/" + "" + file_name + "." + file_ext
            // A name that another recording already has is refused, so that file is not replaced.
            if (File(newPath).exists() || !file.renameTo(File(newPath))) {
                // Because of the short-circuit, renameTo runs only when the target is absent.
                // Keeping the same name also lands here, since the target is the file itself and
                // already exists.
                Toast.makeText(context, "Update Failed", Toast.LENGTH_SHORT).show()
                return@setPositiveButton
            }
            Toast.makeText(context, "Updated Successfully", Toast.LENGTH_SHORT).show()
            //refresh the list after renaming the file
            if (context is Recorded){
                (context as Recorded).Refresh()
            }

        }
        builder.setNegativeButton("Cancel", DialogInterface.OnClickListener { dialog: DialogInterface, i: Int ->
            dialog.cancel()
        })
        //create and show Alert Dialog
        val dialog:AlertDialog = builder.create()
        dialog.show()

        //change background color of the dialog
        dialog.window!!.setBackgroundDrawableResource(android.R.color.white)
    }


    override fun getItemCount(): Int {
       return file_list.size
    }
    /**
     * Sets the SeekBar max to the duration in milliseconds, so progress and seekTo share one unit.
     * Handler() binds to the calling thread's looper, which is the main thread when this runs from
     * the prepared listener.
     */
    fun setVideoProgress() {
        current_pos = videoView.currentPosition
        total_duration = videoView.duration
        total.setText("" + timeConversion(total_duration.toLong()))
        current.setText("" + timeConversion(current_pos.toLong()))
        mp3seekBar.max = total_duration
        val handler = Handler()
        // Redraws the position every 100 ms while the player dialog is on screen. The repost sits
        // inside the try, so an IllegalStateException ends the loop too.
        handler.postDelayed(object : Runnable {
            override fun run() {
                try {
                    if (!videoView.isPlaying){
                        current_pos = 0
                    }
                    current_pos = videoView.currentPosition
                    current.setText("" + timeConversion(current_pos.toLong()))
                    mp3seekBar.progress = current_pos
                    // Once the dialog is dismissed the view detaches, no repost is made and the
                    // loop ends.
                    if (videoView.isAttachedToWindow) handler.postDelayed(this, 100)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }, 100)
        // Only the value at touch release is used for seeking; onProgressChanged is empty, so
        // dragging does not move playback until the finger lifts.
        mp3seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                current_pos = seekBar.progress
                videoView.seekTo(current_pos)
            }
        })
    }

    /**
     * Converts milliseconds to "mm:ss", or to "hh:mm:ss" from one hour up. For 3,725,000 ms: hrs
     * 1, minutes 62 % 60 = 2, seconds 5, giving "01:02:05". 65,000 ms gives "01:05".
     */
    fun timeConversion(value: Long): String {
        val songTime: String
        // toInt wraps for values beyond Int range, which is about 24.8 days of milliseconds.
        val dur = value.toInt()
        val hrs = dur / 3600000
        val mns = dur / 60000 % 60
        val scs = dur % 60000 / 1000
        songTime = if (hrs > 0) {
            String.format("%02d:%02d:%02d", hrs, mns, scs)
        } else {
            String.format("%02d:%02d", mns, scs)
        }
        return songTime
    }
}
