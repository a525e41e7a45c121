/*
 * Robolectric tests of the recording lists Recorded and VoiceRecorded and of the
 * VoiceRecordMediaPlayer screen. Real files of a set length are made in the app's external files
 * folder or in shared external storage. AsyncTasks run inline, so a list is filled when start
 * returns, but work posted to the UI thread still waits for idle. Rows are read after a forced
 * layout.
 */
package com.ValteRix.bluetoothmicvoicerecorder

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.ValteRix.bluetoothmicvoicerecorder.ui.Recorded
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecordMediaPlayer
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecorded
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class RecordingsTest {
    /**
     * A getter, so the folder is resolved from the current app each time.
     */
    private val appFolder get() = File(app.getExternalFilesDir(null), "Bluetooth Mic Recorder")

    /**
     * Makes the folder if needed and a file of the given length, 2000 bytes by default; setLength
     * sets the size without writing content.
     */
    private fun recording(folder: File, name: String, bytes: Long = 2000): File {
        folder.mkdirs()
        return File(folder, name).also { RandomAccessFile(it, "rw").use { f -> f.setLength(bytes) } }
    }

    /**
     * The 1000 by 4000 box is tall enough for every row, so each adapter position has a holder; a
     * position without one fails at the !!.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Opens the row's menu_btn popup, runs its listener with the item, then idles so dialogs and
     * list updates appear.
     */
    private fun menuItem(row: View, id: Int) {
        row.findViewById<View>(R.id.menu_btn).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(id))
        idle()
    }

    @Before
    fun setUp() {
        storeSettings()
        grant(*ALL_PERMISSIONS)
        // AsyncTasks run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
    }

    @Test
    fun recordedListsEachFileWithSizeAndDateOrTheMessage() {
        val empty = start(Recorded::class.java)
        // With no recordings, the message layout shows.
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.msglayoyt).visibility)

        // Shown sizes: 1500 bytes must read 1 KB, and 2,621,440 bytes, which is 2.5 × 1,048,576,
        // must read 2.5 MB; the date is each file's last-modified day as dd-MMM-yyyy.
        val small = recording(appFolder, "small.mp3", 1500)
        recording(appFolder, "large.wav", 2_621_440)
        val screen = start(Recorded::class.java)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.msglayoyt).visibility)
        // Rows are sorted by name, since the list's order is not part of the check.
        val shown = rows(screen.findViewById(R.id.recyclerView)).map { texts(it) }.sortedBy { it[0] }
        val date = SimpleDateFormat("dd-MMM-yyyy").format(Date(small.lastModified()))
        assertEquals(listOf(listOf("large.wav", "2.5 MB", date), listOf("small.mp3", "1 KB", date)), shown)

        recording(appFolder, "new.mp3")
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Refresh runs its load inline, but the adapter sees the new file only after idle runs the
        // UI-thread update: two items before, three after.
        screen.Refresh()
        assertEquals("the shown list changes only on the UI thread", 2, list.adapter!!.itemCount)
        idle()
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun tappingARecordingPlaysItAndItsMenuSharesRenamesAndDeletes() {
        val file = recording(appFolder, "talk.mp3")
        val screen = start(Recorded::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Tapping a row plays that file in the VideoView dialog.
        rows(list)[0].performClick()
        val player = ShadowDialog.getLatestDialog()
        assertEquals(file.path, shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoURIString)
        pauseAndClose(player)

        // Share wraps an ACTION_SEND in a chooser, and the stream is a content URI whose authority
        // is the package name plus .provider.
        menuItem(rows(list)[0], R.id.share)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals(app.packageName + ".provider", uri.authority)

        // Rename prefills the name without its extension; the entered text is trimmed and the
        // extension kept, so "  meeting " turns talk.mp3 into meeting.mp3.
        menuItem(rows(list)[0], R.id.rename)
        val rename = ShadowAlertDialog.getLatestAlertDialog()
        val name = shadowOf(rename).view as EditText
        assertEquals("talk", name.text.toString())
        name.setText("  meeting ")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val renamed = File(appFolder, "meeting.mp3")
        assertTrue(renamed.exists())
        assertFalse(file.exists())
        assertEquals("meeting.mp3", texts(rows(list)[0])[0])

        // Delete asks for confirmation; after the positive button the file is gone, and with no
        // files left the message layout shows again.
        menuItem(rows(list)[0], R.id.delete)
        val delete = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Are You Sure to Delete ?", shadowOf(delete).message)
        delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(renamed.exists())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.msglayoyt).visibility)
    }

    @Test
    fun voiceRecordedListsOnlyTheMp3RecordingsOfVoiceRecordMain() {
        // VoiceRecorded reads shared external storage and lists only .mp3 files, so two.wav is
        // left out.
        val folder = File(Environment.getExternalStorageDirectory(), "Bluetooth Mic Recorder")
        recording(folder, "one.mp3")
        recording(folder, "two.wav")
        val screen = start(VoiceRecorded::class.java)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.msglayoyt).visibility)
        assertEquals(listOf("one.mp3"), rows(screen.findViewById(R.id.recyclerView)).map { texts(it)[0] })
        // On this screen banner_container must be visible.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.banner_container).visibility)
    }

    @Test
    fun mediaPlayerPlaysTheRecordingAtPosAndWrapsRound() {
        val files = listOf("a.mp3", "b.mp3", "c.mp3").map { recording(appFolder, it) }
        // Each file gets 60,000 ms of media info, so the shadow player can prepare it; the seek
        // bar's max must equal that duration.
        files.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(60_000, 0)) }
        // The player takes its list from Recorded.arrayList, so the list is set before the screen
        // is built.
        Recorded.arrayList = ArrayList(files.map { it.path })
        // pos 2 selects c.mp3, the last of the three.
        val intent = Intent(app, VoiceRecordMediaPlayer::class.java).putExtra("pos", 2).putExtra("songname", "c.mp3")
        val controller = Robolectric.buildActivity(VoiceRecordMediaPlayer::class.java, intent).setup()
        val screen = controller.get()
        fun player() = shadowOf(screen.myMediaPlayer)
        assertEquals(DataSource.toDataSource(files[2].path), player().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player().state)
        assertEquals(60_000, screen.findViewById<SeekBar>(R.id.seekBar).max)
        assertEquals("c.mp3", screen.findViewById<TextView>(R.id.songlabel).text)

        screen.findViewById<View>(R.id.pause).performClick()
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().state)
        screen.findViewById<View>(R.id.pause).performClick()
        assertEquals(ShadowMediaPlayer.State.STARTED, player().state)

        // Next from index 2 wraps to index 0, a.mp3, and starts it; previous from index 0 wraps
        // back to index 2, c.mp3.
        screen.findViewById<View>(R.id.next).performClick()
        assertEquals(DataSource.toDataSource(files[0].path), player().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player().state)
        assertEquals("a.mp3", screen.findViewById<TextView>(R.id.songlabel).text)
        screen.findViewById<View>(R.id.previous).performClick()
        assertEquals("c.mp3", screen.findViewById<TextView>(R.id.songlabel).text)

        // Back must finish at once, and destroying the screen must end the player.
        screen.onBackPressed()
        assertTrue("no ad is ready, so Back leaves at once", screen.isFinishing)
        controller.destroy()
        assertEquals("playback ends with the screen", ShadowMediaPlayer.State.END, player().state)
    }
}
