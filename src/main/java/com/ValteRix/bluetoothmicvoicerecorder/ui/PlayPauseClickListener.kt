package com.ValteRix.bluetoothmicvoicerecorder.ui

import android.app.Dialog
import android.view.View
import com.ValteRix.bluetoothmicvoicerecorder.R

// Action 0 toggles playback of the player dialog, action 1 closes the dialog.
internal class PlayPauseClickListener(val action: Int, val target: Any) : View.OnClickListener {

    /**
     * Action 0 needs target to be a VoiceRecordMain and action 1 a Dialog. A mismatched pair fails
     * the cast, and any other action throws.
     */
    override fun onClick(view: View) {
        val id: Int = this.action
        if (id != 0) {
            if (id != 1) {
                throw NullPointerException()
            }
            (target as Dialog).dismiss()
        } else {
            val main: VoiceRecordMain = target as VoiceRecordMain
            // isPlaying chooses the branch, so both paths must invert it or the next tap
            // repeats the same step.
            if (main.isPlaying) {
                main.isPlaying = false
                main.playPauseButton.setImageDrawable(main.getResources().getDrawable(R.drawable.ic_play__1_))
                main.videoView.pause()
                main.anim.pauseAnimation()
            } else {
                main.isPlaying = true
                main.playPauseButton.setImageDrawable(main.getResources().getDrawable(R.drawable.ic_pause_button))
                main.anim.resumeAnimation()
                main.anim.loop(true)
                main.videoView.start()
            }
        }
    }
}
