package com.ValteRix.bluetoothmicvoicerecorder.ui

import android.app.Dialog
import android.view.View
import com.ValteRix.bluetoothmicvoicerecorder.R

// Action 0 toggles playback of the player dialog, action 1 closes the dialog.
internal class PlayPauseTaskListener(val action: Int, val target: Any) : View.OnClickListener {

    /**
     * For action 0, target must be a VoiceRecordMain.PlayerDialogTask, whose main activity is
     * driven; for action 1 it must be a Dialog. Any other action throws.
     */
    override fun onClick(view: View) {
        val id: Int = this.action
        if (id != 0) {
            if (id != 1) {
                throw NullPointerException()
            }
            (target as Dialog).dismiss()
        } else {
            val main: VoiceRecordMain = (target as VoiceRecordMain.PlayerDialogTask).main
            // Each tap reads and then inverts isPlaying, so the button shows play while
            // paused and pause while playing.
            if (main.isPlaying) {
                main.isPlaying = false
                main.playPauseButton.setImageDrawable(main.getResources().getDrawable(R.drawable.ic_play__1_))
                main.videoView.pause()
                main.anim.pauseAnimation()
            } else {
                // The indicator is resumed and marked active before the player starts.
                main.isPlaying = true
                main.playPauseButton.setImageDrawable(main.getResources().getDrawable(R.drawable.ic_pause_button))
                main.anim.resumeAnimation()
                main.anim.loop(true)
                main.videoView.start()
            }
        }
    }
}
