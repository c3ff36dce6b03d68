package cn.zenrevik.tv.service.remote.kwplayer;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callbacks from the player. Each method is one transaction, and it throws RemoteException
 * if the peer process is gone.
 */
public interface AIDLPlayDelegate extends IInterface {
	public void PlayDelegate_PreStart(boolean isCache) throws RemoteException;

	public void PlayDelegate_RealStart(long time) throws RemoteException;

	public void PlayDelegate_Pause() throws RemoteException;

	public void PlayDelegate_Continue() throws RemoteException;

	public void PlayDelegate_Failed(int errorCode) throws RemoteException;

	/**
	 * The arguments are sent in this order: playAll, filePath, errorCode.
	 */
	public void PlayDelegate_Stop(boolean playAll, String filePath, int errorCode)
			throws RemoteException;

	/**
	 * The three ints are sent in this order.
	 */
	public void PlayDelegate_PlayProgress(int time, int curPos, int curPercent)
			throws RemoteException;

	public void PlayDelegate_WaitForBuffering() throws RemoteException;

	public void PlayDelegate_WaitForBufferingFinish() throws RemoteException;

	public void PlayDelegate_DownloadFinished(String filePath) throws RemoteException;

	public void PlayDelegate_SetVolume(int volume) throws RemoteException;
    public void PlayDelegate_SetMute(boolean mute) throws RemoteException;
	public void PlayDelegate_OnRestart() throws RemoteException;
}
