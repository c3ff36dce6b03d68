package com.priterel.music.fragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.priterel.music.R;

/**
 * A support-library Fragment, so it has to be attached through a support FragmentManager rather
 * than the platform one.
 */
public class AlbumFragment extends Fragment implements IFragmentBase {

    /**
     * Typed on the base RecyclerView.ViewHolder so one list can mix the row kinds defined below.
     * Code that receives a holder must cast it to the matching ViewHolder_ class before using its
     * fields. Pairing a view type with the wrong holder class fails that cast with
     * ClassCastException. The holders are non-static inner classes, so each one keeps a reference
     * to its SimpleHotAdapter, and through it to the AlbumFragment. A holder can therefore only be
     * created through an adapter instance.
     */
    public class SimpleHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * Row with a title and six image slots, each image inside a frame. Unlike the other
         * multi-slot holders it has no text or root fields. The layout passed in must contain
         * every travel_b_* id plus iv_titeleft_h. findViewById returns null for an absent id, and
         * that null field only fails later when it is used. An id that names a different view
         * class fails the cast here with ClassCastException.
         */
        public class ViewHolder_H extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView image1,image2,image3,image4,image5,image6;
            public FrameLayout frame1,frame2,frame3,frame4,frame5,frame6;
            public ImageView leftIcon;
            /**
             * Lookups run once per inflated row and search only within v's subtree. That lets
             * every recycled row reuse the same ids without clashing.
             */
            public ViewHolder_H(View v) {
                super(v);
                title=(TextView) v.findViewById(R.id.travel_b_title);
                image1=(ImageView) v.findViewById(R.id.travel_b_iv1);
                image2=(ImageView) v.findViewById(R.id.travel_b_iv2);
                image3=(ImageView) v.findViewById(R.id.travel_b_iv3);
                image4=(ImageView) v.findViewById(R.id.travel_b_iv4);
                image5=(ImageView) v.findViewById(R.id.travel_b_iv5);
                image6=(ImageView) v.findViewById(R.id.travel_b_iv6);

                frame1 = (FrameLayout) v.findViewById(R.id.travel_b_f1);
                frame2 = (FrameLayout) v.findViewById(R.id.travel_b_f2);
                frame3 = (FrameLayout) v.findViewById(R.id.travel_b_f3);
                frame4 = (FrameLayout) v.findViewById(R.id.travel_b_f4);
                frame5 = (FrameLayout) v.findViewById(R.id.travel_b_f5);
                frame6 = (FrameLayout) v.findViewById(R.id.travel_b_f6);

                // The title icon id differs per holder (iv_titeleft_h, ivx_titeleft, iv_titeleft_w
                // and so on), so it cannot be found through one shared id.
                leftIcon = (ImageView) v.findViewById(R.id.iv_titeleft_h);
            }
        }

        /**
         * Single-slot row: one title, one text and one image in one frame, with rl_recx_root as
         * its outer layout.
         */
        public class ViewHolder_X extends RecyclerView.ViewHolder {
            public TextView titleText,text;
            public ImageView image;
            public FrameLayout frame;
            public RelativeLayout rootLayout;
            public ImageView leftIcon;
            public ViewHolder_X(View v) {
                super(v);
                titleText=(TextView) v.findViewById(R.id.recx_tv_title);
                text=(TextView) v.findViewById(R.id.recx_tv);

                leftIcon = (ImageView) v.findViewById(R.id.ivx_titeleft);
                image = (ImageView) v.findViewById(R.id.recx_iv_1);
                frame = (FrameLayout) v.findViewById(R.id.recx_fl);
                rootLayout = (RelativeLayout) v.findViewById(R.id.rl_recx_root);
            }
        }

        /**
         * Five-slot row. Fields with the same number (image1, text1, frame1, rootLayout1) belong
         * to the same slot, matching the digit in their ids. Keep the numbering aligned across all
         * four groups when adding or reordering slots.
         */
        public class ViewHolder_W extends RecyclerView.ViewHolder {

            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3,image4,image5;
            public TextView text1,text2,text3,text4,text5;
            public FrameLayout frame1,frame2,frame3,frame4,frame5;
            public RelativeLayout rootLayout1,rootLayout2,rootLayout3,rootLayout4,rootLayout5;
            public ViewHolder_W(View v) {
                super(v);

                // Every id here carries the _w suffix, so this holder only binds correctly to a
                // layout that defines those suffixed ids.
                frame1 = (FrameLayout) v.findViewById(R.id.rec6_f1_w);
                frame2 = (FrameLayout) v.findViewById(R.id.rec6_f2_w);
                frame3 = (FrameLayout) v.findViewById(R.id.rec6_f3_w);
                frame4 = (FrameLayout) v.findViewById(R.id.rec6_f4_w);
                frame5 = (FrameLayout) v.findViewById(R.id.rec6_f5_w);
                rootLayout1 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root1_w);
                rootLayout2 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root2_w);
                rootLayout3 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root3_w);
                rootLayout4 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root4_w);
                rootLayout5 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root5_w);

                text1=(TextView) v.findViewById(R.id.rec6_tv_1_w);
                text2=(TextView) v.findViewById(R.id.rec6_tv_2_w);
                text3=(TextView) v.findViewById(R.id.rec6_tv_3_w);
                text4=(TextView) v.findViewById(R.id.rec6_tv_4_w);
                text5=(TextView) v.findViewById(R.id.rec6_tv_5_w);
                image1=(ImageView) v.findViewById(R.id.rec6_iv_1_w);
                image2=(ImageView) v.findViewById(R.id.rec6_iv_2_w);
                image3=(ImageView) v.findViewById(R.id.rec6_iv_3_w);
                image4=(ImageView) v.findViewById(R.id.rec6_iv_4_w);
                image5=(ImageView) v.findViewById(R.id.rec6_iv_5_w);
                title=(TextView) v.findViewById(R.id.rec6_tv_title_w);
                leftIcon=(ImageView) v.findViewById(R.id.iv_titeleft_w);
            }
        }

        /**
         * Four-slot row built from recv_* ids. It uses the same per-slot numbering as
         * ViewHolder_W, but its roots are named root1 to root4 rather than rootLayout.
         */
        public class ViewHolder_V extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3,image4;
            public TextView text1,text2,text3,text4;
            public FrameLayout frame1,frame2,frame3,frame4;
            public RelativeLayout root1,root2,root3,root4;
            public ViewHolder_V(View v) {
                super(v);
                frame1 = (FrameLayout) v.findViewById(R.id.recv_f1);
                frame2 = (FrameLayout) v.findViewById(R.id.recv_f2);
                frame3 = (FrameLayout) v.findViewById(R.id.recv_f3);
                frame4 = (FrameLayout) v.findViewById(R.id.recv_f4);
                root1 = (RelativeLayout) v.findViewById(R.id.rl_recv_root1);
                root2 = (RelativeLayout) v.findViewById(R.id.rl_recv_root2);
                root3 = (RelativeLayout) v.findViewById(R.id.rl_recv_root3);
                root4 = (RelativeLayout) v.findViewById(R.id.rl_recv_root4);
                text1=(TextView) v.findViewById(R.id.recv_tv_1);
                text2=(TextView) v.findViewById(R.id.recv_tv_2);
                text3=(TextView) v.findViewById(R.id.recv_tv_3);
                text4=(TextView) v.findViewById(R.id.recv_tv_4);
                image1=(ImageView) v.findViewById(R.id.recv_iv_1);
                image2=(ImageView) v.findViewById(R.id.recv_iv_2);
                image3=(ImageView) v.findViewById(R.id.recv_iv_3);
                image4=(ImageView) v.findViewById(R.id.recv_iv_4);
                title=(TextView) v.findViewById(R.id.recv_tv_title);
                leftIcon=(ImageView) v.findViewById(R.id.ivv_titeleft);
            }
        }

        /**
         * Six-slot row. Its field set is identical to ViewHolder_T; the two differ only in the id
         * suffix (_u versus _t). Each must be paired with the layout that defines its own suffix.
         */
        public class ViewHolder_U extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3,image4,image5,image6;
            public TextView text1,text2,text3,text4,text5,text6;
            public FrameLayout frame1,frame2,frame3,frame4,frame5,frame6;
            public RelativeLayout root1,root2,root3,root4,root5,root6;
            public ViewHolder_U(View v) {
                super(v);
                frame1 = (FrameLayout) v.findViewById(R.id.rec6_f1_u);
                frame2 = (FrameLayout) v.findViewById(R.id.rec6_f2_u);
                frame3 = (FrameLayout) v.findViewById(R.id.rec6_f3_u);
                frame4 = (FrameLayout) v.findViewById(R.id.rec6_f4_u);
                frame5 = (FrameLayout) v.findViewById(R.id.rec6_f5_u);
                frame6 = (FrameLayout) v.findViewById(R.id.rec6_f6_u);
                root1 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root1_u);
                root2 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root2_u);
                root3 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root3_u);
                root4 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root4_u);
                root5 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root5_u);
                root6 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root6_u);
                text1=(TextView) v.findViewById(R.id.rec6_tv_1_u);
                text2=(TextView) v.findViewById(R.id.rec6_tv_2_u);
                text3=(TextView) v.findViewById(R.id.rec6_tv_3_u);
                text4=(TextView) v.findViewById(R.id.rec6_tv_4_u);
                text5=(TextView) v.findViewById(R.id.rec6_tv_5_u);
                text6=(TextView) v.findViewById(R.id.rec6_tv_6_u);
                image1=(ImageView) v.findViewById(R.id.rec6_iv_1_u);
                image2=(ImageView) v.findViewById(R.id.rec6_iv_2_u);
                image3=(ImageView) v.findViewById(R.id.rec6_iv_3_u);
                image4=(ImageView) v.findViewById(R.id.rec6_iv_4_u);
                image5=(ImageView) v.findViewById(R.id.rec6_iv_5_u);
                image6=(ImageView) v.findViewById(R.id.rec6_iv_6_u);
                title=(TextView) v.findViewById(R.id.rec6_tv_title_u);
                leftIcon=(ImageView) v.findViewById(R.id.iv_titeleft_u);
            }
        }

        /**
         * Six-slot row on _t ids; see ViewHolder_U for how the two differ.
         */
        public class ViewHolder_T extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3,image4,image5,image6;
            public TextView text1,text2,text3,text4,text5,text6;
            public FrameLayout frame1,frame2,frame3,frame4,frame5,frame6;
            public RelativeLayout root1,root2,root3,root4,root5,root6;
            public ViewHolder_T(View v) {
                super(v);
                frame1 = (FrameLayout) v.findViewById(R.id.rec6_f1_t);
                frame2 = (FrameLayout) v.findViewById(R.id.rec6_f2_t);
                frame3 = (FrameLayout) v.findViewById(R.id.rec6_f3_t);
                frame4 = (FrameLayout) v.findViewById(R.id.rec6_f4_t);
                frame5 = (FrameLayout) v.findViewById(R.id.rec6_f5_t);
                frame6 = (FrameLayout) v.findViewById(R.id.rec6_f6_t);
                root1 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root1_t);
                root2 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root2_t);
                root3 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root3_t);
                root4 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root4_t);
                root5 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root5_t);
                root6 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root6_t);
                text1=(TextView) v.findViewById(R.id.rec6_tv_1_t);
                text2=(TextView) v.findViewById(R.id.rec6_tv_2_t);
                text3=(TextView) v.findViewById(R.id.rec6_tv_3_t);
                text4=(TextView) v.findViewById(R.id.rec6_tv_4_t);
                text5=(TextView) v.findViewById(R.id.rec6_tv_5_t);
                text6=(TextView) v.findViewById(R.id.rec6_tv_6_t);
                image1=(ImageView) v.findViewById(R.id.rec6_iv_1_t);
                image2=(ImageView) v.findViewById(R.id.rec6_iv_2_t);
                image3=(ImageView) v.findViewById(R.id.rec6_iv_3_t);
                image4=(ImageView) v.findViewById(R.id.rec6_iv_4_t);
                image5=(ImageView) v.findViewById(R.id.rec6_iv_5_t);
                image6=(ImageView) v.findViewById(R.id.rec6_iv_6_t);
                title=(TextView) v.findViewById(R.id.rec6_tv_title_t);
                leftIcon=(ImageView) v.findViewById(R.id.iv_titeleft_t);
            }
        }

        /**
         * Four-slot row on recs_* ids, the same shape as ViewHolder_V.
         */
        public class ViewHolder_S extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3,image4;
            public TextView text1,text2,text3,text4;
            public FrameLayout frame1,frame2,frame3,frame4;
            public RelativeLayout root1,root2,root3,root4;
            public ViewHolder_S(View v) {
                super(v);
                frame1 = (FrameLayout) v.findViewById(R.id.recs_f1);
                frame2 = (FrameLayout) v.findViewById(R.id.recs_f2);
                frame3 = (FrameLayout) v.findViewById(R.id.recs_f3);
                frame4 = (FrameLayout) v.findViewById(R.id.recs_f4);
                root1 = (RelativeLayout) v.findViewById(R.id.rl_recs_root1);
                root2 = (RelativeLayout) v.findViewById(R.id.rl_recs_root2);
                root3 = (RelativeLayout) v.findViewById(R.id.rl_recs_root3);
                root4 = (RelativeLayout) v.findViewById(R.id.rl_recs_root4);
                text1=(TextView) v.findViewById(R.id.recs_tv_1);
                text2=(TextView) v.findViewById(R.id.recs_tv_2);
                text3=(TextView) v.findViewById(R.id.recs_tv_3);
                text4=(TextView) v.findViewById(R.id.recs_tv_4);
                image1=(ImageView) v.findViewById(R.id.recs_iv_1);
                image2=(ImageView) v.findViewById(R.id.recs_iv_2);
                image3=(ImageView) v.findViewById(R.id.recs_iv_3);
                image4=(ImageView) v.findViewById(R.id.recs_iv_4);
                title=(TextView) v.findViewById(R.id.recs_tv_title);
                leftIcon=(ImageView) v.findViewById(R.id.ivs_titeleft);
            }
        }

        /**
         * Three-slot row on recr_* ids, with the same numbered slot groups as the larger holders.
         */
        public class ViewHolder_R extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3;
            public TextView text1,text2,text3;
            public FrameLayout frame1,frame2,frame3;
            public RelativeLayout root1,root2,root3;
            public ViewHolder_R(View v) {
                super(v);
                frame1 = (FrameLayout) v.findViewById(R.id.recr_f1);
                frame2 = (FrameLayout) v.findViewById(R.id.recr_f2);
                frame3 = (FrameLayout) v.findViewById(R.id.recr_f3);
                root1 = (RelativeLayout) v.findViewById(R.id.rl_recr_root1);
                root2 = (RelativeLayout) v.findViewById(R.id.rl_recr_root2);
                root3 = (RelativeLayout) v.findViewById(R.id.rl_recr_root3);
                text1=(TextView) v.findViewById(R.id.recr_tv_1);
                text2=(TextView) v.findViewById(R.id.recr_tv_2);
                text3=(TextView) v.findViewById(R.id.recr_tv_3);
                image1=(ImageView) v.findViewById(R.id.recr_iv_1);
                image2=(ImageView) v.findViewById(R.id.recr_iv_2);
                image3=(ImageView) v.findViewById(R.id.recr_iv_3);
                title=(TextView) v.findViewById(R.id.recr_tv_title);
                leftIcon=(ImageView) v.findViewById(R.id.ivr_titeleft);
            }
        }

        /**
         * Five-slot row on _q ids. It has the same shape as ViewHolder_W, except its roots are
         * named root1 to root5.
         */
        public class ViewHolder_Q extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView leftIcon;
            public ImageView image1,image2,image3,image4,image5;
            public TextView text1,text2,text3,text4,text5;
            public FrameLayout frame1,frame2,frame3,frame4,frame5;
            public RelativeLayout root1,root2,root3,root4,root5;
            public ViewHolder_Q(View v) {
                super(v);
                frame1 = (FrameLayout) v.findViewById(R.id.rec6_f1_q);
                frame2 = (FrameLayout) v.findViewById(R.id.rec6_f2_q);
                frame3 = (FrameLayout) v.findViewById(R.id.rec6_f3_q);
                frame4 = (FrameLayout) v.findViewById(R.id.rec6_f4_q);
                frame5 = (FrameLayout) v.findViewById(R.id.rec6_f5_q);
                root1 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root1_q);
                root2 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root2_q);
                root3 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root3_q);
                root4 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root4_q);
                root5 = (RelativeLayout) v.findViewById(R.id.rl_rec6_root5_q);
                text1=(TextView) v.findViewById(R.id.rec6_tv_1_q);
                text2=(TextView) v.findViewById(R.id.rec6_tv_2_q);
                text3=(TextView) v.findViewById(R.id.rec6_tv_3_q);
                text4=(TextView) v.findViewById(R.id.rec6_tv_4_q);
                text5=(TextView) v.findViewById(R.id.rec6_tv_5_q);
                image1=(ImageView) v.findViewById(R.id.rec6_iv_1_q);
                image2=(ImageView) v.findViewById(R.id.rec6_iv_2_q);
                image3=(ImageView) v.findViewById(R.id.rec6_iv_3_q);
                image4=(ImageView) v.findViewById(R.id.rec6_iv_4_q);
                image5=(ImageView) v.findViewById(R.id.rec6_iv_5_q);
                title=(TextView) v.findViewById(R.id.rec6_tv_title_q);
                leftIcon=(ImageView) v.findViewById(R.id.iv_titeleft_q);
            }
        }

    }
}
