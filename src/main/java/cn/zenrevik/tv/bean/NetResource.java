/*
 * Describes one playable audio resource with nine fields: id, duration, file path, file size, bit
 * precision, sample rate, bitrate, format and an extra cdnpre value. The resource round-trips
 * through an underscore-joined string, since parseResourceString and toResourceString share one
 * field order. It also round-trips through an Android Parcel, since writeToParcel and the Parcel
 * constructor share another fixed order. equals and hashCode cover all nine fields through the
 * getters, and the string getters pass their values through StringUtils.nullToEmpty.
 */
package cn.zenrevik.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.zenrevik.common.utils.StringUtils;

import java.io.Serializable;

/**
 *  CDN:音频数据播放资源，使用_分隔各项内容
 * */
public class NetResource implements Parcelable, Serializable, Cloneable
{
	public static final long serialVersionUID = 9190202815814634480L;
	
    public static final Parcelable.Creator<NetResource> CREATOR = new Parcelable.Creator<NetResource>()
    {
        @Override
        public final NetResource createFromParcel(Parcel in) 
        {
            return new NetResource(in);
        }

        @Override
        public final NetResource[] newArray(int size) 
        {
            return new NetResource[size];
        }
    };
	
    public NetResource()
    {
    }
    
    public NetResource(int bitrate, String format, int filesize)
    {
    	this.bitrate = bitrate;
    	this.format = format;
    	this.filesize = filesize;
    }
    
    public NetResource(Parcel in)
    {
    	// Reads in exactly the order writeToParcel writes: three strings, int filesize, two
    	// strings, int bitrate, two strings. Changing one side without the other misaligns every
    	// later field.
    	mid = in.readString();
    	duration = in.readString();
    	filepath = in.readString();
    	filesize = in.readInt();
    	bitprecision = in.readString();
    	samplerate = in.readString();
    	bitrate = in.readInt();
    	format = in.readString();
    	cdnpre = in.readString();
    }
	
	/**
	 * 解析资源字符串得出音频资源信息
	 * 
	 * @param sInfo
	 * @return
	 */
	public static NetResource parseResourceString(String sInfo) 
	{
		String[] arrPlayInfo = StringUtils.splitByChar(sInfo, '_');
		// Anything other than exactly FIELD_COUNT parts is rejected with null. Fields map by
		// position, e.g. 'm_240_p_1024_16_44100_320_mp3_c' gives filesize 1024 and bitrate 320; a
		// non-numeric filesize or bitrate makes Integer.parseInt throw NumberFormatException
		// instead of returning null.
		if (arrPlayInfo == null || arrPlayInfo.length != FIELD_COUNT)
			return null;
		NetResource playAddrInfo = new NetResource();
		playAddrInfo.setMid(arrPlayInfo[0]);
		playAddrInfo.setDuration(arrPlayInfo[1]);
		playAddrInfo.setFilepath(arrPlayInfo[2]);
		playAddrInfo.setFilesize(arrPlayInfo[3]);
		playAddrInfo.setBitprecision(arrPlayInfo[4]);
		playAddrInfo.setSamplerate(arrPlayInfo[5]);
		playAddrInfo.setBitrate(arrPlayInfo[6]);
		playAddrInfo.setFormat(arrPlayInfo[7]);
		playAddrInfo.setCdnpre(arrPlayInfo[8]);
		return playAddrInfo;
	}
	
	@Override
	public NetResource clone()
	{
		try 
		{
			// A shallow copy is enough because every field is a String or an int.
			return (NetResource)super.clone();
		}
		catch (CloneNotSupportedException e) 
		{
			e.printStackTrace();
			return null;
		}	
	}
    @Override
    public int describeContents() 
    {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
	}
    @Override
	public boolean equals(Object o) 
	{
		if (this == o)
		{
			return true;
		}
		// The exact-class check means a subclass instance never equals a NetResource.
		if (o == null || NetResource.class != o.getClass())
		{
			return false;
		}
		NetResource that = (NetResource) o;
		if (getFilesize() != that.getFilesize())
		{
			return false;
		}
		if (getBitrate() != that.getBitrate())
		{
			return false;
		}
		// Strings are compared through the getters, so whatever those getters return for null
		// fields is what gets compared.
		if (getMid() != null ? !getMid().equals(that.getMid()):that.getMid() != null)
		{
			return false;
		}
		if (getDuration() != null? !getDuration().equals(that.getDuration()): that.getDuration() != null) 
		{
			return false;
		}
		if (getFilepath() != null? !getFilepath().equals(that.getFilepath()): that.getFilepath() != null) 
		{
			return false;
		}
		if (getBitprecision() != null? !getBitprecision().equals(that.getBitprecision()): that.getBitprecision() != null)
		{
			return false;
		}
		if (getSamplerate() != null? !getSamplerate().equals(that.getSamplerate()): that.getSamplerate() != null) 
		{
			return false;
		}
		if (getFormat() != null? !getFormat().equals(that.getFormat()): that.getFormat() != null)
		{
			return false;
		}
		return getCdnpre() != null ? getCdnpre().equals(that.getCdnpre()): that.getCdnpre() == null;
	}
    
    /**
     * 获取码流精度
     * @return
     */
    public String getBitprecision() 
    {
    	return StringUtils.nullToEmpty(bitprecision);
	}

    /**
     * 获取比特率
     * @return
     */
	public int getBitrate()
	{
		return bitrate;
	}

	/**
	 * 获取增值信息
	 * @return
	 */
	public String getCdnpre()
	{
		return StringUtils.nullToEmpty(cdnpre);
	}

	/**
	 * 获取播放时长
	 * @return
	 */
	public String getDuration() 
	{
		return StringUtils.nullToEmpty(duration);
	}

	/**
	 * 以合适的字符串返回文件大小
	 * @return
	 */
	public String getFileSizeFormat()
	{
		// Formats the byte count in megabytes with PublicFunction.formatSize, e.g. 1048576 gives
		// '1.00MB'.
		return PublicFunction.formatSize(filesize);
	}
	
	/**
	 * 获取资源下载地址
	 * @return
	 */
	public String getFilepath() 
	{
		return StringUtils.nullToEmpty(filepath);
	}

	/**
	 * 获取文件大小
	 * @return
	 */
	public int getFilesize()
	{
		return filesize;
	}
	
	/**
	 * 获取歌曲文件格式
	 * @return
	 */
	public String getFormat()
	{
		return StringUtils.nullToEmpty(format);
	}
	
	/**
	 * 获取歌曲ID
	 * @return
	 */
	public String getMid()
	{
		return StringUtils.nullToEmpty(mid);
	}
	
	/**
	 * 获取采样率
	 * @return
	 */
	public String getSamplerate()
	{
		return StringUtils.nullToEmpty(samplerate);
	}
	
	@Override
	public int hashCode() 
	{
		// Uses the same nine getters as equals with the usual 31 multiplier, which keeps hashCode
		// consistent with equals.
		int result = getMid() != null ? getMid().hashCode() : 0;
		result = 31 * result + (getDuration() != null ? getDuration().hashCode(): 0);
		result = 31 * result + (getFilepath() != null ? getFilepath().hashCode(): 0);
		result = 31 * result + getFilesize();
		result = 31 * result + (getBitprecision() != null ? getBitprecision().hashCode(): 0);
		result = 31 * result + (getSamplerate() != null ? getSamplerate().hashCode(): 0);
		result = 31 * result + getBitrate();
		result = 31 * result + (getFormat() != null ? getFormat().hashCode(): 0);
		result = 31 * result + (getCdnpre() != null ? getCdnpre().hashCode(): 0);
		return result;
	}
	
	public boolean isAAC()
	{
		// Compares the raw field case-sensitively, so only lowercase 'aac' matches, and a null
		// format gives false.
		return TextUtils.equals(format, "aac");
	}
	
	public boolean isFLAC()
	{
		return TextUtils.equals(format, "flac");
	}
	
	/**
	 * 设置码流精度
	 * @param bitprecision
	 */
	public void setBitprecision(String bitprecision)
	{
		this.bitprecision = bitprecision;
	}
	
	/**
	 * 设置比特率
	 * @param bitrate
	 */
	public void setBitrate(int bitrate)
	{
		this.bitrate = bitrate;
	}

	public void setBitrate(String strBitrate)
	{
		// Integer.parseInt throws NumberFormatException for null or non-numeric text;
		// parseResourceString goes through this path.
		this.bitrate = Integer.parseInt(strBitrate);
	}
	
	/**
	 * 设置增值信息
	 * @param cdnpre
	 */
	public void setCdnpre(String cdnpre) 
	{
		this.cdnpre = cdnpre;
	}
	
	/**
	 * 设置播放时长
	 * @param duration
	 */
	public void setDuration(String duration)
	{
		this.duration = duration;
	}
	
	/**
	 * 设置资源下载地址
	 * @param filePath
	 */
	public void setFilepath(String filePath)
	{
		this.filepath = filePath;
	}
	
	/**
	 * 设置文件大小
	 * @param filesize
	 */
	public void setFilesize(String filesize) 
	{
		// Follows the same parsing rule as setBitrate(String); text beyond the int range also
		// throws.
		this.filesize = Integer.parseInt(filesize);
	}
	
	/**
	 * 设置歌曲文件格式
	 * @param format
	 */
	public void setFormat(String format) 
	{
		this.format = format;
	}
	
	/**
	 * 设置歌曲ID
	 * @param mid
	 */
	public void setMid(String mid) 
	{
		this.mid = mid;
	}
	
	/**
	 * 设置采样率
	 * @param samplerate
	 */
	public void setSamplerate(String samplerate)
	{
		this.samplerate = samplerate;
	}
	
	public String toResourceString()
	{
		// Joins the fields in the order parseResourceString expects; it uses the getters, so null
		// strings are written as their getters return them.
		return getMid() + "_" + getDuration() + "_" + getFilepath() + "_" + getFilesize() + "_"
				+ getBitprecision() + "_" + getSamplerate() + "_" + getBitrate() + "_"
				+ getFormat() + "_" + getCdnpre();
	}
	
    @Override
    public void writeToParcel(Parcel dest, int flags) 
    {
    	dest.writeString(mid);
    	dest.writeString(duration);
    	dest.writeString(filepath);
    	dest.writeInt(filesize);
    	dest.writeString(bitprecision);
    	dest.writeString(samplerate);
    	dest.writeInt(bitrate);
    	dest.writeString(format);
    	dest.writeString(cdnpre);
    }
    
	public static final int FIELD_COUNT = 9;
	public String mid;			// 歌曲ID
	public String duration;	// 播放时长
	public String filepath;	// 资源存放路径
	public int filesize;		// 歌曲文件大小
	public String bitprecision;// 码流精度
	public String samplerate;	// 采样率
	public int bitrate;		// 歌曲比特率
	public String format;		// 歌曲文件格式
	public String cdnpre;		// 增值信息
}
