/*
 * Stops the owning MediaPlayerService when playback completes, so the service ends after one full
 * play.
 */
package com.meltelix.tchy.consignee.service;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener{

	 final MediaPlayerService service;

     PlaybackCompletionListener(MediaPlayerService service) {
        this.service = service;
     }
    @Override
	public void onCompletion(MediaPlayer mp) {

    	 service.stopSelf();
	}
   
    
 }
