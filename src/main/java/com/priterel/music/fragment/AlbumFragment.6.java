package com.priterel.music.fragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.priterel.music.R;

public class AlbumFragment extends Fragment implements IFragmentBase {

    /**
     * The adapter is typed on the base RecyclerView.ViewHolder so that one adapter can hand out
     * all the holder classes below. Any binding code must cast each holder back to the concrete
     * class that matches its view type. Since this is a non-static inner class, every instance
     * keeps a reference to its AlbumFragment.
     */
    public class SimpleHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * These holders are non-static inner classes, so each one is created through an adapter
         * instance (adapter.new ViewHolder_Return(view)). Each holder also keeps that adapter, and
         * through it the fragment, reachable for as long as the holder lives. This holder looks up
         * only the iv_return_top and tv_return_top views.
         */
        public class ViewHolder_Return extends RecyclerView.ViewHolder {
            public ImageView returnIcon;
            public TextView returnText;

            public ViewHolder_Return(View itemView) {
                super(itemView);
                // Every cast here and in the holders below is checked once, when the holder is
                // built. If an id names a different widget type, construction throws
                // ClassCastException. If an id is absent from the inflated layout, findViewById
                // returns null and the failure surfaces later, when the field is used.
                returnIcon = (ImageView) itemView.findViewById(R.id.iv_return_top);
                returnText = (TextView) itemView.findViewById(R.id.tv_return_top);
            }
        }

        /**
         * This holder has two slots read from the rec8 ids. In every multi-slot holder, frameN,
         * rootLayoutN, textN and imageN share the same index N and belong to the same tile, so
         * binding code must use matching numbers.
         */
        public class ViewHolder_A extends RecyclerView.ViewHolder {
            public TextView titleText, text1, text2;
            public ImageView titleLeftIcon, image1, image2;
            public RelativeLayout rootLayout1, rootLayout2;
            public FrameLayout frame1, frame2;

            public ViewHolder_A(View itemView) {
                super(itemView);
                frame1 = (FrameLayout) itemView.findViewById(R.id.rec8_f1);
                frame2 = (FrameLayout) itemView.findViewById(R.id.rec8_f2);
                titleText = (TextView) itemView.findViewById(R.id.rec8_tv_title);
                text1 = (TextView) itemView.findViewById(R.id.rec8_tv_1);
                text2 = (TextView) itemView.findViewById(R.id.rec8_tv_2);
                titleLeftIcon = (ImageView) itemView.findViewById(R.id.ivh_titeleft);
                rootLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec8_root1);
                rootLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec8_root2);
                image1 = (ImageView) itemView.findViewById(R.id.rec8_iv_1);
                image2 = (ImageView) itemView.findViewById(R.id.rec8_iv_2);
            }
        }

        /**
         * This holder has the same shape as ViewHolder_A but reads rec5 ids and ive_titeleft. The
         * two holders are not interchangeable: given a rec8 layout, these lookups would return
         * null.
         */
        public class ViewHolder_B extends RecyclerView.ViewHolder {
            public TextView titleText, text1, text2;
            public ImageView titleLeftIcon, image1, image2;
            public RelativeLayout rootLayout1, rootLayout2;
            public FrameLayout frame1, frame2;

            public ViewHolder_B(View itemView) {
                super(itemView);
                frame1 = (FrameLayout) itemView.findViewById(R.id.rec5_f1);
                frame2 = (FrameLayout) itemView.findViewById(R.id.rec5_f2);
                titleText = (TextView) itemView.findViewById(R.id.rec5_tv_title);
                text1 = (TextView) itemView.findViewById(R.id.rec5_tv_1);
                text2 = (TextView) itemView.findViewById(R.id.rec5_tv_2);
                titleLeftIcon = (ImageView) itemView.findViewById(R.id.ive_titeleft);
                rootLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec5_root1);
                rootLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec5_root2);
                image1 = (ImageView) itemView.findViewById(R.id.rec5_iv_1);
                image2 = (ImageView) itemView.findViewById(R.id.rec5_iv_2);
            }
        }

        /**
         * This holder has three slots read from the rec7 ids, with ivg_titeleft as its title icon.
         */
        public class ViewHolder_C extends RecyclerView.ViewHolder {
            public FrameLayout frame1, frame2, frame3;
            public RelativeLayout rootLayout1, rootLayout2, rootLayout3;
            public TextView titleText, text1, text2, text3;
            public ImageView titleLeftIcon, image1, image2, image3;

            public ViewHolder_C(View itemView) {
                super(itemView);
                frame1 = (FrameLayout) itemView.findViewById(R.id.rec7_f1);
                frame2 = (FrameLayout) itemView.findViewById(R.id.rec7_f2);
                frame3 = (FrameLayout) itemView.findViewById(R.id.rec7_f3);
                rootLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec7_root1);
                rootLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec7_root2);
                rootLayout3 = (RelativeLayout) itemView.findViewById(R.id.rl_rec7_root3);
                titleText = (TextView) itemView.findViewById(R.id.rec7_tv_title);
                text1 = (TextView) itemView.findViewById(R.id.rec7_tv_1);
                text2 = (TextView) itemView.findViewById(R.id.rec7_tv_2);
                text3 = (TextView) itemView.findViewById(R.id.rec7_tv_3);
                titleLeftIcon = (ImageView) itemView.findViewById(R.id.ivg_titeleft);
                image1 = (ImageView) itemView.findViewById(R.id.rec7_iv_1);
                image2 = (ImageView) itemView.findViewById(R.id.rec7_iv_2);
                image3 = (ImageView) itemView.findViewById(R.id.rec7_iv_3);
            }
        }

        /**
         * This holder has four slots read from the unsuffixed rec6 ids. ViewHolder_O and
         * ViewHolder_P also use the rec6 prefix, but with _o and _p suffixes. As a result, this
         * holder's lookups against an O or P layout return null, and the reverse is also true.
         */
        public class ViewHolder_D extends RecyclerView.ViewHolder {
            public FrameLayout frame1, frame2, frame3, frame4;
            public RelativeLayout rootLayout1, rootLayout2, rootLayout3, rootLayout4;
            public TextView titleText, text1, text2, text3, text4;
            public ImageView titleLeftIcon, image1, image2, image3, image4;

            public ViewHolder_D(View itemView) {
                super(itemView);
                frame1 = (FrameLayout) itemView.findViewById(R.id.rec6_f1);
                frame2 = (FrameLayout) itemView.findViewById(R.id.rec6_f2);
                frame3 = (FrameLayout) itemView.findViewById(R.id.rec6_f3);
                frame4 = (FrameLayout) itemView.findViewById(R.id.rec6_f4);
                rootLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root1);
                rootLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root2);
                rootLayout3 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root3);
                rootLayout4 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root4);
                titleText = (TextView) itemView.findViewById(R.id.rec6_tv_title);
                text1 = (TextView) itemView.findViewById(R.id.rec6_tv_1);
                text2 = (TextView) itemView.findViewById(R.id.rec6_tv_2);
                text3 = (TextView) itemView.findViewById(R.id.rec6_tv_3);
                text4 = (TextView) itemView.findViewById(R.id.rec6_tv_4);
                titleLeftIcon = (ImageView) itemView.findViewById(R.id.ivf_titeleft);
                image1 = (ImageView) itemView.findViewById(R.id.rec6_iv_1);
                image2 = (ImageView) itemView.findViewById(R.id.rec6_iv_2);
                image3 = (ImageView) itemView.findViewById(R.id.rec6_iv_3);
                image4 = (ImageView) itemView.findViewById(R.id.rec6_iv_4);
            }

        }

        /**
         * This holder has a single item, so its fields carry no index. The icon and image are
         * named leftIcon and coverImage here, while the other holders use titleLeftIcon and
         * image1. Code shared across holders cannot rely on the same field names.
         */
        public class ViewHolder_E extends RecyclerView.ViewHolder {
            public TextView titleText, text;
            public ImageView leftIcon, coverImage;
            public RelativeLayout rootLayout;
            public FrameLayout frame;


            public ViewHolder_E(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.recee_tv_title);
                text = (TextView) itemView.findViewById(R.id.recee_tv);
                leftIcon = (ImageView) itemView.findViewById(R.id.ivee_titeleft);
                coverImage = (ImageView) itemView.findViewById(R.id.recee_iv_1);
                frame = (FrameLayout) itemView.findViewById(R.id.recee_fl);
                rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_recee_root);
            }
        }

        /**
         * This holder has six slots read from the rec6 ids with the _o suffix. Its title icon is
         * iv_titeleft_o.
         */
        public class ViewHolder_O extends RecyclerView.ViewHolder {
            public FrameLayout frame1, frame2, frame3, frame4, frame5, frame6;
            public RelativeLayout rootLayout1, rootLayout2, rootLayout3, rootLayout4, rootLayout5, rootLayout6;
            public TextView titleText, text1, text2, text3, text4, text5, text6;
            public ImageView titleLeftIcon, image1, image2, image3, image4, image5, image6;

            public ViewHolder_O(View itemView) {
                super(itemView);
                frame1 = (FrameLayout) itemView.findViewById(R.id.rec6_f1_o);
                frame2 = (FrameLayout) itemView.findViewById(R.id.rec6_f2_o);
                frame3 = (FrameLayout) itemView.findViewById(R.id.rec6_f3_o);
                frame4 = (FrameLayout) itemView.findViewById(R.id.rec6_f4_o);
                frame5 = (FrameLayout) itemView.findViewById(R.id.rec6_f5_o);
                frame6 = (FrameLayout) itemView.findViewById(R.id.rec6_f6_o);
                rootLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root1_o);
                rootLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root2_o);
                rootLayout3 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root3_o);
                rootLayout4 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root4_o);
                rootLayout5 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root5_o);
                rootLayout6 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root6_o);
                titleText = (TextView) itemView.findViewById(R.id.rec6_tv_title_o);
                text1 = (TextView) itemView.findViewById(R.id.rec6_tv_1_o);
                text2 = (TextView) itemView.findViewById(R.id.rec6_tv_2_o);
                text3 = (TextView) itemView.findViewById(R.id.rec6_tv_3_o);
                text4 = (TextView) itemView.findViewById(R.id.rec6_tv_4_o);
                text5 = (TextView) itemView.findViewById(R.id.rec6_tv_5_o);
                text6 = (TextView) itemView.findViewById(R.id.rec6_tv_6_o);
                titleLeftIcon = (ImageView) itemView.findViewById(R.id.iv_titeleft_o);
                image1 = (ImageView) itemView.findViewById(R.id.rec6_iv_1_o);
                image2 = (ImageView) itemView.findViewById(R.id.rec6_iv_2_o);
                image3 = (ImageView) itemView.findViewById(R.id.rec6_iv_3_o);
                image4 = (ImageView) itemView.findViewById(R.id.rec6_iv_4_o);
                image5 = (ImageView) itemView.findViewById(R.id.rec6_iv_5_o);
                image6 = (ImageView) itemView.findViewById(R.id.rec6_iv_6_o);
            }
        }

        /**
         * This holder has five slots read from the rec6 ids with the _p suffix. Its layout must
         * define all five numbered id sets. Any one that is missing leaves that slot's fields
         * null.
         */
        public class ViewHolder_P extends RecyclerView.ViewHolder {
            public FrameLayout frame1, frame2, frame3, frame4, frame5;
            public RelativeLayout rootLayout1, rootLayout2, rootLayout3, rootLayout4, rootLayout5;
            public TextView titleText, text1, text2, text3, text4, text5;
            public ImageView titleLeftIcon, image1, image2, image3, image4, image5;

            public ViewHolder_P(View itemView) {
                super(itemView);
                frame1 = (FrameLayout) itemView.findViewById(R.id.rec6_f1_p);
                frame2 = (FrameLayout) itemView.findViewById(R.id.rec6_f2_p);
                frame3 = (FrameLayout) itemView.findViewById(R.id.rec6_f3_p);
                frame4 = (FrameLayout) itemView.findViewById(R.id.rec6_f4_p);
                frame5 = (FrameLayout) itemView.findViewById(R.id.rec6_f5_p);
                rootLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root1_p);
                rootLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root2_p);
                rootLayout3 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root3_p);
                rootLayout4 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root4_p);
                rootLayout5 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root5_p);
                titleText = (TextView) itemView.findViewById(R.id.rec6_tv_title_p);
                text1 = (TextView) itemView.findViewById(R.id.rec6_tv_1_p);
                text2 = (TextView) itemView.findViewById(R.id.rec6_tv_2_p);
                text3 = (TextView) itemView.findViewById(R.id.rec6_tv_3_p);
                text4 = (TextView) itemView.findViewById(R.id.rec6_tv_4_p);
                text5 = (TextView) itemView.findViewById(R.id.rec6_tv_5_p);
                titleLeftIcon = (ImageView) itemView.findViewById(R.id.iv_titeleft_p);
                image1 = (ImageView) itemView.findViewById(R.id.rec6_iv_1_p);
                image2 = (ImageView) itemView.findViewById(R.id.rec6_iv_2_p);
                image3 = (ImageView) itemView.findViewById(R.id.rec6_iv_3_p);
                image4 = (ImageView) itemView.findViewById(R.id.rec6_iv_4_p);
                image5 = (ImageView) itemView.findViewById(R.id.rec6_iv_5_p);
            }
        }
    }
}
