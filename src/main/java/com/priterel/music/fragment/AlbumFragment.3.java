package com.priterel.music.fragment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.priterel.music.R;
import com.priterel.music.utils.DeviceUtils;

/**
 *
 * 专辑
 */
public class AlbumFragment extends Fragment implements IFragmentBase{

		/**
		 * Adapter mixing many row shapes. b maps viewType 1 to 17 to a holder class and layout. d
		 * and focusItem then branch on the holder class, so a new row type needs a case in each.
		 */
		public class SimpleHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

			/**
			 * Single-frame row using the recx ids. findViewById returns null for any id the
			 * inflated layout lacks, so each field may be null.
			 */
			public class ViewHolder_X extends RecyclerView.ViewHolder{
				public ImageView leftIcon;
				public TextView titleText;
				public TextView text;
				public ImageView image;
				public FrameLayout frame;
				public RelativeLayout rootLayout;

				public ViewHolder_X(View view) {
					super(view);
					titleText = (TextView) view.findViewById(R.id.recx_tv_title);
					text = (TextView) view.findViewById(R.id.recx_tv);
					leftIcon = (ImageView) view.findViewById(R.id.ivx_titeleft);
					image = (ImageView) view.findViewById(R.id.recx_iv_1);
					frame = (FrameLayout) view.findViewById(R.id.recx_fl);
					rootLayout = (RelativeLayout) view.findViewById(R.id.rl_recx_root);
				}
			}

			/**
			 * Return row holding only an icon and a text view. It is the only holder without a
			 * frame or cover image.
			 */
			public class ViewHolder_Return extends RecyclerView.ViewHolder{
				public ImageView returnIcon;
				public TextView returnText;

				public ViewHolder_Return(View view) {
					super(view);
					returnIcon = (ImageView) view.findViewById(R.id.iv_return_top);
					returnText = (TextView) view.findViewById(R.id.tv_return_top);
				}
			}

			/**
			 * Same shape as ViewHolder_X but bound to the recee ids. Only coverImage is handed to
			 * Glide in d.
			 */
			public class ViewHolder_E extends RecyclerView.ViewHolder{
				public ImageView leftIcon;
				public TextView titleText;
				public TextView text;
				public ImageView coverImage;
				public FrameLayout frame;
				public RelativeLayout rootLayout;
				public ViewHolder_E(View view) {
					super(view);
					titleText = (TextView) view.findViewById(R.id.recee_tv_title);
					text = (TextView) view.findViewById(R.id.recee_tv);
					leftIcon = (ImageView) view.findViewById(R.id.ivee_titeleft);
					coverImage = (ImageView) view.findViewById(R.id.recee_iv_1);
					frame = (FrameLayout) view.findViewById(R.id.recee_fl);
					rootLayout = (RelativeLayout) view.findViewById(R.id.rl_recee_root);
				}
			}

			// rounded layouts when DeviceUtils reports more than 450, right-angle layouts otherwise
			@Override
			public RecyclerView.ViewHolder b(ViewGroup parent, int viewType) {
				// view has no initializer because every case that builds a holder assigns it
				// first.
				View view;
				// holder stays null for any viewType outside 1 to 17, and the default branch
				// returns that null.
				RecyclerView.ViewHolder holder = null;
				switch (viewType){
					case 1:
						// The memory check is repeated for every inflation, not cached. The
						// comparison is strict, so a reported value of exactly 450 selects the
						// right-angle layout.
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itema, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itema_rightangle, parent, false);
						}
						holder  = new ViewHolder_A(view);
						break;
					case 2:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemb, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemb_rightangle, parent, false);
						}
						holder  = new ViewHolder_B(view);
						break;
					case 3:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemc, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemc_rightangle, parent, false);
						}
						holder  = new ViewHolder_C(view);
						break;
					case 4:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemd, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemd_rightangle, parent, false);
						}
						holder  = new ViewHolder_D(view);
						break;
					case 5:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_iteme, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_iteme_rightangle, parent, false);
						}
						holder  = new ViewHolder_E(view);
						break;
					// The return row has a single layout and skips the memory check, so it looks
					// the same on every device.
					case 6:
						view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemreturn, parent, false);

						holder  = new ViewHolder_Return(view);
						break;
					case 7:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemo, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemo_rightangle, parent, false);
						}
						holder  = new ViewHolder_O(view);
						break;
					case 8:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemp, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemp_rightangle, parent, false);
						}
						holder  = new ViewHolder_P(view);
						break;
					case 9:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemq, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemq_rightangle, parent, false);
						}
						holder  = new ViewHolder_Q(view);
						break;
					case 10:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemr, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemr_rightangle, parent, false);
						}
						holder  = new ViewHolder_R(view);
						break;
					case 11:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_items, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_items_rightangle, parent, false);
						}
						holder  = new ViewHolder_S(view);
						break;
					case 12:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemt, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemt_rightangle, parent, false);
						}
						holder  = new ViewHolder_T(view);
						break;
					case 13:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemu, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemu_rightangle, parent, false);
						}
						holder  = new ViewHolder_U(view);
						break;
					case 14:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemv, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemv_rightangle, parent, false);
						}
						holder  = new ViewHolder_V(view);
						break;
					case 15:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemw, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemw_rightangle, parent, false);
						}
						holder  = new ViewHolder_W(view);
						break;
					case 16:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemx, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemx_rightangle, parent, false);
						}
						holder  = new ViewHolder_X(view);
						break;
					// viewType 17 maps to ViewHolder_H. The numbering runs A to E for 1 to 5,
					// Return for 6, O to X for 7 to 16, and H last.
					case 17:
						if (DeviceUtils.getTotalMemory(AlbumFragment.this.n()) > 450L) {
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemh, parent, false);
						}else{
							view= LayoutInflater.from(AlbumFragment.this.n()).inflate(R.layout.frag_r_itemh_rightangle, parent, false);
						}
						holder  = new ViewHolder_H(view);
						break;
					default:
						break;
				}

				return holder;
			}

			/**
			 * super.d runs first, then every non-null image view of the listed holders is passed
			 * to Glide.a. Return, X, H and R to W rows get only the super call.
			 */
			@Override
			public void d(RecyclerView.ViewHolder holder) {
				super.d(holder);
                // The null checks skip image views whose id is absent from the layout chosen for
                // the device.
                if (holder instanceof ViewHolder_A){
                    if (((ViewHolder_A) holder).image1!=null){
                        Glide.a(((ViewHolder_A) holder).image1);
                    }
                    if (((ViewHolder_A) holder).image2!=null){
                        Glide.a(((ViewHolder_A) holder).image2);
                    }
                }else if (holder instanceof ViewHolder_B){
                    if (((ViewHolder_B) holder).image1!=null){
                        Glide.a(((ViewHolder_B) holder).image1);
                    }
                    if (((ViewHolder_B) holder).image2!=null){
                        Glide.a(((ViewHolder_B) holder).image2);
                    }
                }else if (holder instanceof ViewHolder_C){
                    if (((ViewHolder_C) holder).image1!=null){
                        Glide.a(((ViewHolder_C) holder).image1);
                    }
                    if (((ViewHolder_C) holder).image2!=null){
                        Glide.a(((ViewHolder_C) holder).image2);
                    }
                    if (((ViewHolder_C) holder).image3!=null){
                        Glide.a(((ViewHolder_C) holder).image3);
                    }
                }else if (holder instanceof ViewHolder_D) {
                    if (((ViewHolder_D) holder).image1 != null) {
                        Glide.a(((ViewHolder_D) holder).image1);
                    }
                    if (((ViewHolder_D) holder).image2 != null) {
                        Glide.a(((ViewHolder_D) holder).image2);
                    }
                    if (((ViewHolder_D) holder).image3 != null) {
                        Glide.a(((ViewHolder_D) holder).image3);
                    }
                    if (((ViewHolder_D) holder).image4 != null) {
                        Glide.a(((ViewHolder_D) holder).image4);
                    }
                }else if (holder instanceof ViewHolder_E) {
                    if (((ViewHolder_E) holder).coverImage != null) {
                        Glide.a(((ViewHolder_E) holder).coverImage);
                    }
                }else if (holder instanceof ViewHolder_O) {
                    if (((ViewHolder_O) holder).image1 != null) {
                        Glide.a(((ViewHolder_O) holder).image1);
                    }
                    if (((ViewHolder_O) holder).image2 != null) {
                        Glide.a(((ViewHolder_O) holder).image2);
                    }
                    if (((ViewHolder_O) holder).image3 != null) {
                        Glide.a(((ViewHolder_O) holder).image3);
                    }
                    if (((ViewHolder_O) holder).image4 != null) {
                        Glide.a(((ViewHolder_O) holder).image4);
                    }
                    if (((ViewHolder_O) holder).image5 != null) {
                        Glide.a(((ViewHolder_O) holder).image5);
                    }
                    if (((ViewHolder_O) holder).image6 != null) {
                        Glide.a(((ViewHolder_O) holder).image6);
                    }
                }else if (holder instanceof ViewHolder_P) {
                    if (((ViewHolder_P) holder).image1 != null) {
                        Glide.a(((ViewHolder_P) holder).image1);
                    }
                    if (((ViewHolder_P) holder).image1 != null) {
                        Glide.a(((ViewHolder_P) holder).image1);
                    }
                    if (((ViewHolder_P) holder).image1 != null) {
                        Glide.a(((ViewHolder_P) holder).image1);
                    }
                    if (((ViewHolder_P) holder).image1 != null) {
                        Glide.a(((ViewHolder_P) holder).image1);
                    }
                    if (((ViewHolder_P) holder).image1 != null) {
                        Glide.a(((ViewHolder_P) holder).image1);
                    }
                }else if (holder instanceof ViewHolder_Q) {
                    if (((ViewHolder_Q) holder).image1 != null) {
                        Glide.a(((ViewHolder_Q) holder).image1);
                    }
                    if (((ViewHolder_Q) holder).image2 != null) {
                        Glide.a(((ViewHolder_Q) holder).image2);
                    }
                    if (((ViewHolder_Q) holder).image3 != null) {
                        Glide.a(((ViewHolder_Q) holder).image3);
                    }
                    if (((ViewHolder_Q) holder).image4 != null) {
                        Glide.a(((ViewHolder_Q) holder).image4);
                    }
                    if (((ViewHolder_Q) holder).image5 != null) {
                        Glide.a(((ViewHolder_Q) holder).image5);
                    }
                }
			}

			// focuses the first (focusLeft) or last view of the row at position;
			// when focusing the last view and the row has none, steps back one row
			public boolean focusItem(int position, boolean focusLeft){
				// This stays null when viewHolder is null or its class matches none of the checks
				// below. That null case is what triggers the step-back branch.
				View currentFocus = null;
				// Each class check is a separate if, so the last matching check decides
				// currentFocus.
				RecyclerView.ViewHolder viewHolder = getRecyclerView(AlbumFragment.this).b(position);
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_A){
					currentFocus = focusLeft? ((ViewHolder_A) viewHolder).frame1 : ((ViewHolder_A) viewHolder).frame2;

				}

				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_B){
					currentFocus = focusLeft? ((ViewHolder_B) viewHolder).frame1 : ((ViewHolder_B) viewHolder).frame2;

				}
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_C){
					currentFocus = focusLeft? ((ViewHolder_C) viewHolder).frame1 : ((ViewHolder_C) viewHolder).frame3;

				}

				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_D){
					currentFocus = focusLeft? ((ViewHolder_D) viewHolder).frame1 : ((ViewHolder_D) viewHolder).frame4;

				}

				// E and X rows have a single frame, so both directions land on it and focusLeft is
				// ignored.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_E){
					currentFocus = ((ViewHolder_E) viewHolder).frame;

				}


				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_H){
					currentFocus = focusLeft? ((ViewHolder_H) viewHolder).frame1 : ((ViewHolder_H) viewHolder).frame6;

				}
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_P){
					currentFocus = focusLeft? ((ViewHolder_P) viewHolder).frame1 : ((ViewHolder_P) viewHolder).frame5;

				}
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_Q){
					currentFocus = focusLeft? ((ViewHolder_Q) viewHolder).frame1 : ((ViewHolder_Q) viewHolder).frame5;

				}
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_R){
					currentFocus = focusLeft? ((ViewHolder_R) viewHolder).frame1 : ((ViewHolder_R) viewHolder).frame3;

				}

				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_S){
					currentFocus = focusLeft? ((ViewHolder_S) viewHolder).frame1 : ((ViewHolder_S) viewHolder).frame4;

				}

				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_T){
					currentFocus = focusLeft? ((ViewHolder_T) viewHolder).frame1 : ((ViewHolder_T) viewHolder).frame6;

				}
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_U){
					currentFocus = focusLeft? ((ViewHolder_U) viewHolder).frame1 : ((ViewHolder_U) viewHolder).frame6;

				}
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_V){
					currentFocus = focusLeft? ((ViewHolder_V) viewHolder).frame1 : ((ViewHolder_V) viewHolder).frame4;

				}


				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_W){
					currentFocus = focusLeft? ((ViewHolder_W) viewHolder).frame1 : ((ViewHolder_W) viewHolder).frame5;

				}


				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_X){
					currentFocus = ((ViewHolder_X) viewHolder).frame;

				}

				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_O){
					currentFocus = focusLeft? ((ViewHolder_O) viewHolder).frame1 : ((ViewHolder_O) viewHolder).frame6;

				}

				// The return row has no frame, and its text view is the focus target rather than
				// the icon.
				if (viewHolder!=null&&viewHolder instanceof  ViewHolder_Return){
					currentFocus = ((ViewHolder_Return) viewHolder).returnText;

				}
				// When nothing was found and focusLeft is true, no focus is requested and no step
				// back happens. The method still returns true.
				if (currentFocus==null){
					if (!focusLeft){
						// The step back is based on the current focus position, not on the
						// position argument. For example, a focus position of 8 passes 7 to g and,
						// 150 ms later, asks focusItem for the position before the one current at
						// that moment. No lower bound is applied, so a focus position of 0 passes
						// -1.
						int cPosition = getFocusPosition(AlbumFragment.this);
						getRecyclerView(AlbumFragment.this).g(cPosition - 1);
						// new Handler() binds to the calling thread's Looper. Both delayed paths
						// require focusItem to be called on a thread that has one, which in
						// practice means the main thread.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// The position is read again when the task runs rather than
								// reusing cPosition. Each retry again uses focusLeft false, so an
								// empty row causes another step back and another 150 ms delay.
								focusItem(getFocusPosition(AlbumFragment.this) - 1, false);
							}
						}, 150);
					}

				} else {

					// currentFocus is reassigned in the checks above, so it is not effectively
					// final and the anonymous Runnable cannot capture it directly. This final copy
					// is what the delayed task reads.
					final View focusView = currentFocus;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							focusView.requestFocus();
						}
					}, 150);

				}
				// The result is true on every path, whether a view was focused, a retry was
				// scheduled, or nothing happened.
				return true;
			}


		}

}
