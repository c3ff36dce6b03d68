/*
 * Callbacks for events of the current play content: start, progress, buffering waits, download
 * completion, failure, stop and content changes.
 */
package cn.zenrevik.hifi.mod.playcontrol;

import cn.zenrevik.tv.service.PlayDelegateErrorCode;
import cn.zenrevik.tv.service.PlayDelegatePlayContent;

/**
 * 播放服务回调的接收者（当前播放内容的处理者）
 */
public interface IPlayRemoteListener {

    void onPreStart(boolean bbuffer);

    void onRealStart(long retime);

    void onDownloadFinished(String path);

    void onFailed(PlayDelegateErrorCode error);

    void onPlayProgress(int duration, int playPos, int bufferPos);

    void onStop(boolean tempend, String reason, int status);

    void onWaitForBuffering();

    void onWaitForBufferingFinish();

    void onBeforeChangePlayContent();

    void onOnRestart();

    /**
     * Separate nested callback that receives the new PlayDelegatePlayContent when it changes.
     */
    interface OnPlayContentChangedListener {
        void onPlayContentChanged(PlayDelegatePlayContent content);
    }
}
