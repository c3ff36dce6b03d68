/*
 * Describes an equalizer preset: a type, two names, a level range and a list of bands, each with a
 * centre frequency and a level. The JSON text from createJSONString is its one exchange format.
 * parseJSONString rebuilds an item from that text, copy round-trips through it, and the Parcelable
 * code writes and reads that single string.
 */
package cn.zenrevik.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EqualizerItem implements Parcelable {
	public int type = 0;
	public String showName = null;
	public String name = null;


	public List<EQBand> eqBands = null;


	public short minLevel = 0;
	
	public short maxLevel = 0;


	/**
	 * Returns null for a null item and also when the round trip throws, so callers must handle
	 * null.
	 */
	public static EqualizerItem copy(EqualizerItem item) {
		try {
			return item == null ? null : parseJSONString(item.createJSONString());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Replaces the item's band list with a new one. Each band has its own try, so a band missing
	 * centerFreq or level is skipped and the others are kept. Levels are cast to short, so 40000
	 * would wrap to -25536.
	 */
	public static void parseBandsJSONString(EqualizerItem item, JSONArray bandsArray) {
		if (bandsArray != null && item != null) {
			item.eqBands = new ArrayList<>();
			for (int i = 0; i < bandsArray.length(); i++) {
				try {
					JSONObject bandObj = bandsArray.getJSONObject(i);
					if (bandObj != null) {
						EQBand band = item.createEQBand();
						band.centerFreq = bandObj.getInt("centerFreq");
						band.level = (short) bandObj.getInt("level");
						item.eqBands.add(band);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null for an empty string, for text that is not a JSON object, when the eqBands array
	 * is absent, or when type, minLevel or maxLevel is missing. showName and name may be absent or
	 * null, and then stay null.
	 */
	public static EqualizerItem parseJSONString(String equalizerStr) {
		if (TextUtils.isEmpty(equalizerStr)) {
			return null;
		}
		EqualizerItem item = null;
		JSONObject equalizerObj = null;
		JSONArray equalizerArray = null;
		try {
			equalizerObj = new JSONObject(equalizerStr);
			equalizerArray = equalizerObj.getJSONArray("eqBands");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		if (equalizerObj != null) {
			item = new EqualizerItem();
			try {
				item.type = equalizerObj.getInt("type");
				item.showName = equalizerObj.isNull("showName") ? null : equalizerObj.getString("showName");
				item.name = equalizerObj.isNull("name") ? null : equalizerObj.getString("name");
				item.minLevel = (short) equalizerObj.getInt("minLevel");
				item.maxLevel = (short) equalizerObj.getInt("maxLevel");
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			parseBandsJSONString(item, equalizerArray);
		}
		return item;
	}


	/**
	 * EQBand is an inner class, so every band needs an owning item; this creates one bound to this
	 * item.
	 */
	public EQBand createEQBand() {
		return new EQBand();
	}

	/**
	 * Keys use single quotes and names are quoted by JSONObject.quote, a null name as JSON null;
	 * org.json reads these, and parseJSONString expects this form back.
	 */
	public String createJSONString() {
		StringBuilder value = new StringBuilder();
		value.append("{");
		createJSONString(value);
		return value.append("}").toString();
	}

	/**
	 * Writes the fields without the outer braces, so the text can be embedded in a larger object.
	 * A preset of type 1 with a null showName, name Rock, levels -1500 to 1500 and one band at 60
	 * with level 300 gives 'type':1, 'showName':null, 'name':"Rock", 'minLevel':-1500,
	 * 'maxLevel':1500, 'eqBands':[{'centerFreq':60, 'level':300}].
	 */
	public void createJSONString(StringBuilder builder) {
		builder.append("'type':").append(this.type).append(", ");
		builder.append("'showName':").append(quoteJSON(this.showName)).append(", ");
		builder.append("'name':").append(quoteJSON(this.name)).append(", ");
		builder.append("'minLevel':").append(minLevel).append(", ");
		builder.append("'maxLevel':").append(maxLevel);

		// The "eqBands" key is always written, as an empty array when there are no bands.
		builder.append(", 'eqBands':[");
		if (this.eqBands != null) {
			boolean firstOne = true;
			for (EQBand band : this.eqBands) {
				if (firstOne) {
					builder.append("{'centerFreq':").append(band.centerFreq);
					firstOne = false;
				} else {
					builder.append(", {'centerFreq':").append(band.centerFreq);
				}
				builder.append(", 'level':").append(band.level);
				builder.append("}");
			}
		}
		builder.append("]");
	}

	private static String quoteJSON(String value) {
		return value == null ? "null" : JSONObject.quote(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(createJSONString());
	}

	public static final Creator<EqualizerItem> CREATOR = new Creator<EqualizerItem>() {
		@Override
		public final EqualizerItem createFromParcel(final Parcel source) {
			// Rebuilds the item with parseJSONString, so any text it rejects yields null rather
			// than an exception.
			return parseJSONString(source.readString());
		}

		@Override
		public final EqualizerItem[] newArray(final int size) {
			return new EqualizerItem[size];
		}
	};


	public EQBand getEQBand(int index) {
		if (this.eqBands == null || index < 0 || this.eqBands.size() <= index) {
			return null;
		}
		return this.eqBands.get(index);
	}

	public short getNumberOfBands() {
		if (this.eqBands == null) {
			return (short) 0;
		}
		return (short) this.eqBands.size();
	}

	/**
	 * The band list is assigned by reference, not copied, so later edits to it show in both items.
	 * Type and names are left as they are.
	 */
	public void modifyBandsInfo(EqualizerItem equalizerItem) {
		if (equalizerItem == null) {
			return;
		}
		this.minLevel = equalizerItem.minLevel;
		this.maxLevel = equalizerItem.maxLevel;
		this.eqBands = equalizerItem.eqBands;
	}

	public class EQBand {
		public int centerFreq;
		public short level;
	}
}
