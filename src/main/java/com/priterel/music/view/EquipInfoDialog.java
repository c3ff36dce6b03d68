/*
 * Shows one equipment item at a time in a dialog and lets the D-pad walk the list. The constructor
 * only stores the list and the start position. onCreate inflates the layout, finds the four views
 * and calls showItem, which reads equipInfos at position and fills the picture, name, description
 * and an index label. onKeyDown moves position by one within the list's bounds and redraws. Other
 * keys fall through to the dialog.
 */
package com.priterel.music.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priterel.music.R;
import com.priterel.music.model.RecordAlbumInfoModel;

import java.util.ArrayList;

/**
 * Details of the turntable's equipment: picture, name and description of the item at position.
 * Left and Right step through the album's other equipment; Back closes.
 */
public class EquipInfoDialog extends Dialog {

    public Context context;
    public ArrayList<RecordAlbumInfoModel.EquipInfoData> equipInfos;
    public int position;
    public ImageView picture;
    public TextView nameText;
    public TextView contentText;
    public TextView indexText;

    /**
     * position must be a valid index into a non-empty equipInfos, because onCreate calls showItem,
     * which reads that index straight away.
     */
    public EquipInfoDialog(Context context, ArrayList<RecordAlbumInfoModel.EquipInfoData> equipInfos, int position) {
        super(context, R.style.MyDialogTop);
        this.context = context;
        this.equipInfos = equipInfos;
        this.position = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.equipinfodialoglayout, null);
        setContentView(view);
        picture = (ImageView) view.findViewById(R.id.iv_equip_pic);
        nameText = (TextView) view.findViewById(R.id.tv_equip_name);
        contentText = (TextView) view.findViewById(R.id.tv_equip_content);
        indexText = (TextView) view.findViewById(R.id.tv_equip_index);
        showItem();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // At the first item Left is not consumed and goes on to the dialog's default handling.
        // Right at the last item does the same.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && position > 0) {
            position--;
            showItem();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position < equipInfos.size() - 1) {
            position++;
            showItem();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showItem() {
        RecordAlbumInfoModel.EquipInfoData info = equipInfos.get(position);
        Glide.with(context).load(info.icon300).into(picture);
        nameText.setText(info.name);
        contentText.setText(info.content);
        // The index shown is one-based: position 2 in a five-item list reads 3/5.
        indexText.setText((position + 1) + "/" + equipInfos.size());
    }
}
