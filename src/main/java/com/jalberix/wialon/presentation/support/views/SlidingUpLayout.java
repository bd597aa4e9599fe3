/*
 * Turns a FrameLayout into a bottom sheet whose panel child slides between three positions by
 * changing that child's top margin. A header view passed to addHeader carries the touch listener:
 * drags move the margin live, clamped between the allowed anchors, and on release the panel
 * animates to an anchor chosen from the drag distance and the current state. getAnchor turns each
 * State into a margin in pixels, and moveToAnchor animates to it and only then updates mState and
 * tells the MarginChangeListener. setUnusedState removes FullyOpened or Closed from the reachable
 * positions. onFinishInflate must run before any other call, and addHeader before any Closed
 * anchor is computed.
 */
package com.jalberix.wialon.presentation.support.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.jalberix.wialon.presentation.support.MarginChangeListener;
import com.jalberix.wialon.presentation.support.UiUtilsKt;
import com.secuirtyconceptspty.security_concepts.R;

public class SlidingUpLayout extends FrameLayout {

	/**
	 * Closed shows only the header strip, Opened rests at a share of the height, and FullyOpened
	 * has a zero top margin.
	 */
	public enum State {
		Closed, Opened, FullyOpened
	}

    private static final int INVALID_POINTER_ID = -1;
	private static final int DEFAULT_SHADOW_HEIGHT = 3;

	/**
	 * Receives all touch handling; getAnchor(Closed) reads its height, so it must be set through
	 * addHeader before that anchor is needed.
	 */
	private View mDragHeader = null;
	private View mDragLayout;

	private FrameLayout.LayoutParams mDragLayoutLayoutParams;

    /**
     * Set to false by the first draw call, which draws nothing.
     */
    private boolean mFirstOnDraw = true;

    private int mActivePointerId = INVALID_POINTER_ID;
	private float mLastTouchY;
	private float mLastRawY;
	private float mLastRawX;
	/**
	 * Sum of the vertical moves since the last ACTION_DOWN; it is reset only on down.
	 */
	private float mPosY;
    /**
     * Fraction of the layout height used as the Opened top margin, subject to a 200 dp minimum in
     * getAnchor.
     */
    private float openedStatePercent = 0.3f;

    private int minClosedHeight = 0;

	private State  mState;
	private State  mPrevState;
	/**
	 * State the panel must not reach; only FullyOpened and Closed are checked, so null or Opened
	 * leaves all three positions open.
	 */
	private State unusedState = null;

	/**
	 * True when the current gesture began in a reserved corner of the header; the rest of that
	 * gesture is then reported as not handled.
	 */
	private boolean mIsTouch;

	private int mSlop;

	private VelocityTracker mVelocityTracker;

	/**
	 * Set once a move is judged mostly horizontal; later moves are consumed without moving the
	 * panel until up or cancel.
	 */
	private boolean mIsSwiping;

	private ViewConfiguration mViewConfiguration;

	private MarginChangeListener marginChangeListener = null;

	public SlidingUpLayout(Context context) {
		super(context);
	}

	public SlidingUpLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingUpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must contain a child with id slidingUpPanel whose layout params are
		// FrameLayout.LayoutParams, or this cast fails.
		mDragLayout = findViewById(R.id.slidingUpPanel);
		mDragLayoutLayoutParams = (FrameLayout.LayoutParams) mDragLayout.getLayoutParams();
		// A FrameLayout skips its own drawing by default, so this lets the draw override below
		// run.
		setWillNotDraw(false);

        mViewConfiguration = ViewConfiguration.get(getContext());
        // Moves shorter than this many pixels are not treated as drags.
        mSlop = mViewConfiguration.getScaledTouchSlop();

		mState = mPrevState = State.Closed;
	}

	public void setMerginChangeListener(MarginChangeListener listener) {
		marginChangeListener = listener;
	}

	public void addHeader(View dragHeader) {
		mDragHeader = dragHeader;
		// The listener is set only here, so the panel ignores touches until a header is added.
		addTouchListener();
	}

    /**
     * With FullyOpened unused, drags stop and snaps land at the Opened anchor; with Closed unused
     * the panel cannot go below Opened.
     */
    public void setUnusedState(final SlidingUpLayout.State unusedState) {
        this.unusedState = unusedState;
    }

    /**
     * Takes a boxed Float, so passing null throws when it is unboxed; the new value applies the
     * next time an anchor is computed and does not move the panel.
     */
    public void setOpenedStatePercent(Float openedStatePercent) {
        this.openedStatePercent = openedStatePercent;
    }

    /**
     * Returns a top margin in pixels: 0 for FullyOpened, height times openedStatePercent but at
     * least 200 dp for Opened, and height minus the header and minClosedHeight for Closed.
     * Example: height 1000 px and 0.3 give 300 px, unless 200 dp is larger; a null anchor returns
     * -1.
     */
    private int getAnchor(State anchor) {
        int result = -1;

        if (anchor == SlidingUpLayout.State.FullyOpened) {
            result = 0;
        } else if (anchor == SlidingUpLayout.State.Opened) {
            int anchorPoint = (int)(getHeight() * openedStatePercent);
            result = anchorPoint < UiUtilsKt.dpToPx(200) ? UiUtilsKt.dpToPx(200) : anchorPoint;
        } else if (anchor == SlidingUpLayout.State.Closed) {
            int mShadowHeight = minClosedHeight + mDragHeader.getHeight();
            // A negative minClosedHeight could otherwise hide part of the header; this keeps at
            // least the full header visible.
            if (mShadowHeight < mDragHeader.getHeight()) mShadowHeight = mDragHeader.getHeight();
            result = getHeight() - mShadowHeight;
        }

        return result;
    }

	@SuppressWarnings("deprecation")
	private void addTouchListener() {
		if (mDragHeader != null) {

			mDragHeader.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					switch (action & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN: {
							// A touch that starts in the top-left 80×100 dp area, or in the
							// right-hand 38 dp strip above or below the 38 dp line, is left to the
							// header's own children by returning false.
							if((event.getY() < UiUtilsKt.dpToPx(80) && event.getX() < UiUtilsKt.dpToPx(100)) ||
									(event.getY() < UiUtilsKt.dpToPx(38) && event.getX() > (mDragHeader.getWidth() - UiUtilsKt.dpToPx(38))) ||
									(event.getY() > UiUtilsKt.dpToPx(38) && event.getX() > (mDragHeader.getWidth() - UiUtilsKt.dpToPx(38)))) {
								mIsTouch = true;
								return false;
							}
							
							mIsTouch = false;

							if (mVelocityTracker == null) {
								mVelocityTracker = VelocityTracker.obtain();
							} else {
								mVelocityTracker.clear();
							}
							mVelocityTracker.addMovement(event);

							final float y = event.getY();
							mLastRawY = event.getRawY();
							mLastRawX = event.getRawX();
							mLastTouchY = y;
							// A new gesture starts with no offset, so earlier moves do not carry
							// over.
							mPosY = 0;
							mActivePointerId = event.getPointerId(0);
							break;
						}
						case MotionEvent.ACTION_MOVE: {
							if(mIsTouch) {
								return false;
							}

							if(mIsSwiping) {
								return true;
							}

							mVelocityTracker.addMovement(event);
							// Tracks the pointer by id, so readings stay on the same finger after
							// another finger lifts.
							final int pointerIndex = event.findPointerIndex(mActivePointerId);
							final float y = event.getY(pointerIndex);
							final float dy = y - mLastTouchY;
							mPosY += dy;
							mLastTouchY = y;

							// Raw screen distance from the down point, which does not shift as the
							// panel moves the header.
							final float dyScroll = event.getRawY() - mLastRawY;
							final float dxScroll = event.getRawX() - mLastRawX;

							// Until the finger passes the touch slop, the panel stays where it is
							// and no direction is chosen.
							if (Math.abs(dyScroll) > mSlop || Math.abs(dxScroll) > mSlop) {

								// atan2 gives the angle from the horizontal; for example dx 20, dy
								// 5 gives about 14 degrees, which is a swipe, while dx 5, dy -30
								// gives about -99 degrees, which is a drag.
								double radToDegrees = Math.toDegrees(Math.atan2(dyScroll, dxScroll));
								// Mostly horizontal gestures are treated as swipes, not as panel drags
								if ((radToDegrees >= -45.0 &&
                                        radToDegrees <= 45.0) ||
										((radToDegrees <= -135.0 &&
                                                radToDegrees >= -180.0)
										|| (radToDegrees >= 135.0 &&
                                                radToDegrees <= 180.0))) {
									mIsSwiping = true;
									return true;
								} else {
									// Adds the offset accumulated since down to the current
									// margin, then clamps it to the highest and lowest allowed
									// anchors.
									float newY = mDragLayoutLayoutParams.topMargin + mPosY;
									mDragLayoutLayoutParams.topMargin  = (int) newY;

									if (unusedState == SlidingUpLayout.State.FullyOpened) {
                                        if (mDragLayoutLayoutParams.topMargin < getAnchor(SlidingUpLayout.State.Opened)) {
                                            mDragLayoutLayoutParams.topMargin = getAnchor(SlidingUpLayout.State.Opened);
                                        }
                                    } else {
                                        if (mDragLayoutLayoutParams.topMargin < getAnchor(SlidingUpLayout.State.FullyOpened)) {
                                            mDragLayoutLayoutParams.topMargin = getAnchor(SlidingUpLayout.State.FullyOpened);
                                        }
                                    }

                                    if (unusedState == SlidingUpLayout.State.Closed) {
                                        if (mDragLayoutLayoutParams.topMargin > getAnchor(SlidingUpLayout.State.Opened)) {
                                            mDragLayoutLayoutParams.topMargin = getAnchor(SlidingUpLayout.State.Opened);
                                        }
                                    } else {
                                        if (mDragLayoutLayoutParams.topMargin > getAnchor(SlidingUpLayout.State.Closed)) {
                                            mDragLayoutLayoutParams.topMargin = getAnchor(SlidingUpLayout.State.Closed);
                                        }
                                    }

									mDragLayout.setLayoutParams(mDragLayoutLayoutParams);
								}
							}
							break;
						}
						case MotionEvent.ACTION_UP: {
							if(mIsTouch) {
								return false;
							}

							if(mIsSwiping) {
								mIsSwiping = false;
								return true;
							}

							mActivePointerId = INVALID_POINTER_ID;

							// This is the raw distance moved since down, not a speed; a negative
							// value means the finger moved up.
							float velY = event.getRawY() - mLastRawY;
							
							int destinationAnchor = -1;
							
							if (Math.abs(velY) > mSlop) {
								
								 // A drag longer than three quarters of the height snaps to
								 // whichever anchor is nearest; for example, at a height of 1000
								 // px any drag over 750 px does so.
								 if (Math.abs(velY) > getHeight() * 3 / 4) {
									 destinationAnchor = getClosestAnchor();
								 } else if (mState == SlidingUpLayout.State.Closed && velY < 0) {
									 destinationAnchor = getAnchor(SlidingUpLayout.State.Opened);
								 } else if (mState == SlidingUpLayout.State.Opened) {
									 if (velY < 0) {
                                         if (unusedState == SlidingUpLayout.State.FullyOpened) {
                                             destinationAnchor = getAnchor(SlidingUpLayout.State.Opened);
                                         } else {
                                             destinationAnchor = getAnchor(SlidingUpLayout.State.FullyOpened);
                                         }
                                     } else {
                                         if (unusedState == SlidingUpLayout.State.Closed) {
                                             destinationAnchor = getAnchor(SlidingUpLayout.State.Opened);
                                         } else {
                                             destinationAnchor = getAnchor(SlidingUpLayout.State.Closed);
                                         }
                                     }
								 } else if (mState == SlidingUpLayout.State.FullyOpened && velY > 0) {
									 destinationAnchor = getAnchor(SlidingUpLayout.State.Opened);
								 }
							} else if (velY != 0) {
								destinationAnchor = getClosestAnchor();
							} else {
								// No movement at all is reported as not handled, so a plain tap
								// can reach other listeners.
								return false;
							}

							
							// Stays -1 when no rule matched, such as a drag down from Closed, and
							// then the panel is left where the drag put it.
							if (destinationAnchor != -1) {
								moveToAnchor(mDragLayoutLayoutParams.topMargin, destinationAnchor);
							}
							
							break;
						}
						case MotionEvent.ACTION_POINTER_UP:
							// When the tracked finger lifts, tracking moves to the other of the
							// first two pointers and mLastTouchY is reset, so the next move does
							// not jump.
							int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
							final int pointerId = event.getPointerId(pointerIndex);
							if (pointerId == mActivePointerId) {
								final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
								mLastTouchY = event.getY(newPointerIndex);
								mActivePointerId = event.getPointerId(newPointerIndex);
							}
							break;
						// A cancelled gesture clears tracking and swipe mode but leaves the panel
						// where it is.
						case MotionEvent.ACTION_CANCEL:
							mActivePointerId = INVALID_POINTER_ID;
							mIsSwiping = false;
							break;
					}

					return true;
				}
			});
		}
	}

	@Override
	public void draw(Canvas canvas) {
        if (mFirstOnDraw == true) {
            mFirstOnDraw = false;
		} else {
			super.draw(canvas);
		}
	}

	/**
	 * Uses a quarter of the height as a margin. Example: height 1000, Opened at 300 and Closed at
	 * 900 give FullyOpened below 50, Opened between 50 and 650, and Closed from 650 on, with
	 * unused states replaced by Opened.
	 */
	private int getClosestAnchor() {
		int closestAnchor;
        final int slop = getHeight() / 4;

        if (mDragLayoutLayoutParams.topMargin < getAnchor(SlidingUpLayout.State.Opened) - slop) {
            if (unusedState == SlidingUpLayout.State.FullyOpened) {
                closestAnchor = getAnchor(SlidingUpLayout.State.Opened);
            } else {
                closestAnchor = getAnchor(SlidingUpLayout.State.FullyOpened);
            }
		} else if (mDragLayoutLayoutParams.topMargin > getAnchor(SlidingUpLayout.State.Opened) - slop &&
                mDragLayoutLayoutParams.topMargin < getAnchor(SlidingUpLayout.State.Closed) - slop) {
            closestAnchor = getAnchor(SlidingUpLayout.State.Opened);
        } else {
            if (unusedState == SlidingUpLayout.State.Closed) {
                closestAnchor = getAnchor(SlidingUpLayout.State.Opened);
            } else {
                closestAnchor = getAnchor(SlidingUpLayout.State.Closed);
            }
		}

		return closestAnchor;
	}

	public State getState() {
		return  mState;
	}

	/**
	 * Animates there, and mState changes only when the animation ends; a null state gives anchor
	 * 0, the fully open margin.
	 */
	public void setState(State state) {
		int anchor = 0;

		if (state == SlidingUpLayout.State.Closed) {
            anchor = getAnchor(SlidingUpLayout.State.Closed);
        } else if (state == SlidingUpLayout.State.Opened) {
            anchor = getAnchor(SlidingUpLayout.State.Opened);
        } else if (state == SlidingUpLayout.State.FullyOpened) {
            anchor = getAnchor(SlidingUpLayout.State.FullyOpened);
        }

        moveToAnchor(mDragLayoutLayoutParams.topMargin, anchor);
	}

	/**
	 * Jumps without animation and sets mState at once, with mPrevState set to a neighbouring state
	 * rather than the real previous one.
	 */
	public void setInitialState(State state) {
		int anchor = 0;

		if (state == SlidingUpLayout.State.Closed) {
			anchor = getAnchor(SlidingUpLayout.State.Closed);
			mPrevState = SlidingUpLayout.State.Opened;
			mState     = SlidingUpLayout.State.Closed;
		} else if (state == SlidingUpLayout.State.Opened) {
			anchor = getAnchor(SlidingUpLayout.State.Opened);
			mPrevState = SlidingUpLayout.State.Closed;
			mState     = SlidingUpLayout.State.Opened;
		} else if (state == SlidingUpLayout.State.FullyOpened) {
			anchor = getAnchor(SlidingUpLayout.State.FullyOpened);
			mPrevState = SlidingUpLayout.State.Opened;
			mState     = SlidingUpLayout.State.FullyOpened;
		}

        mDragLayoutLayoutParams.topMargin = anchor;
		mDragLayout.setLayoutParams(mDragLayoutLayoutParams);
		mDragLayout.requestLayout();

		// Notifies the listener at once, since no animation runs here.
		if (marginChangeListener != null) {
			marginChangeListener.onTopMarginChanged(anchor, state);
		}
	}

	/**
	 * Animates the margin over 150 ms, redrawing about every 16 ms. Example: from 900 to 300, at
	 * 75 ms t is 0.5, AccelerateInterpolator gives 0.25, and the margin is 900 - 600 × 0.25 = 750.
	 * The Handler binds to the calling thread's Looper, so this must run on a thread that has one,
	 * such as the UI thread.
	 */
	private void moveToAnchor(final int fromMargin, final int anchor) {
		final long start = SystemClock.uptimeMillis();
		final Interpolator interpolator = new AccelerateInterpolator();

		final Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				final long elapsed = SystemClock.uptimeMillis() - start;
				final float t = elapsed / (float) 150;
				float interpolatedTime = interpolator.getInterpolation(t);
				int topMargin = (int) (fromMargin + (anchor - fromMargin) * interpolatedTime);
				
				if (elapsed < 150) {
					handler.postDelayed(this, 16);
				} else {
					// The last frame sets the exact anchor, because rounding and timing could
					// otherwise stop the panel a few pixels short.
					topMargin = anchor;
				}

				mDragLayoutLayoutParams.topMargin = topMargin;
				mDragLayout.setLayoutParams(mDragLayoutLayoutParams);
				mDragLayout.requestLayout();
				if (topMargin == anchor) {
                    // When two states share an anchor pixel value, the first match in the order
                    // FullyOpened, Opened, Closed wins.
                    if (getAnchor(mState) != anchor) {
                        mPrevState = mState;
                        if (anchor == getAnchor(SlidingUpLayout.State.FullyOpened)) {
                            mState = SlidingUpLayout.State.FullyOpened;
                        } else if (anchor == getAnchor(SlidingUpLayout.State.Opened)) {
                            mState = SlidingUpLayout.State.Opened;
                        } else if (anchor == getAnchor(SlidingUpLayout.State.Closed)) {
                            mState = SlidingUpLayout.State.Closed;
                        }
                    }

					// Called once per animation, at its end, even if the state did not change;
					// drags and in-between frames never call it.
					if (marginChangeListener != null) {
						marginChangeListener.onTopMarginChanged(anchor, mState);
					}
				}
			}
		});
	}

	/**
	 * Changes only the Closed anchor used by later calls; the panel does not move until a new snap
	 * or setState.
	 */
	public void setMinClosedHeight(final int minClosedHeight) {
		this.minClosedHeight = minClosedHeight;
	}
}
