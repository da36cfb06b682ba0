/*
 * Runs the intro walkthrough: four fragments in a ViewPager, with back and forward arrows,
 * position dots and a skip or get-started button. Page changes reach onPageSelected through
 * IntroScreenViewPagerListener and OnPageSelectedReference, which hold this activity as the
 * receiver. onCreate must create the adapter before filling it and attaching it to the pager. The
 * skip button marks first login as done in shared preferences and moves on to
 * NavigationDrawerActivity.
 */
package com.galsavik.jss.ui.intro;

import kotlin.LazyKt;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.galsavik.jss.NavigationDrawerActivity;
import com.galsavik.jss.R;
import com.galsavik.jss.uitls.JssSharedPreferenceUtils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class IntroScreenMainActivity extends AppCompatActivity {

    /**
     * Creates the preferences helper on first use, after the activity has a context.
     */
    private  final Lazy shredPrefDelegate;
    private IntroScreenPagerAdapter pagerAdapterView;

    public IntroScreenMainActivity() {
        this.shredPrefDelegate = LazyKt.lazy(new ShredPrefInitializer());
    }

    private final class ShredPrefInitializer extends Lambda<JssSharedPreferenceUtils> implements Function0<JssSharedPreferenceUtils> {

        ShredPrefInitializer() {
            super(0);
        }

        @Override
        public final JssSharedPreferenceUtils invoke() {
            return new JssSharedPreferenceUtils(IntroScreenMainActivity.this);
        }
    }

    /**
     * Order matters: pages 0 to 3 here are the positions that onPageSelected styles. Each read of
     * the adapter throws an uninitialized property error if onCreate has not created it yet.
     */
    private final void addPagerFragment() {
        IntroScreenPagerAdapter adapter = this.pagerAdapterView;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapterView");
        }
        Fragment fragment = new LiveVideoFragment();

        adapter.addFragments(fragment);
        fragment = new RecordEventsFragment();
        adapter = this.pagerAdapterView;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapterView");
        }
        adapter.addFragments(fragment);
        fragment = new TalkListenFragment();
        adapter = this.pagerAdapterView;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapterView");
        }
        adapter.addFragments(fragment);
        fragment = new DigitalWatchmanFragment();
        adapter = this.pagerAdapterView;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapterView");
        }
        adapter.addFragments(fragment);
    }

    /**
     * Returns the current page plus offset. On the first page, an offset of -1 gives -1, and
     * ViewPager clamps out-of-range items to the valid range.
     */
    private final int getItem(int offset) {
        return ((ViewPager) this.findViewById(R.id.myViewPager)).getCurrentItem() + offset;
    }

    private final JssSharedPreferenceUtils getShredPref() {
        return (JssSharedPreferenceUtils)this.shredPrefDelegate.getValue();
    }

    /**
     * Called only when the selected page changes, not for the page shown first. Each case makes
     * exactly one dot enabled and sets the arrows for that position.
     */
    final void onPageSelected(int position) {
        switch(position) {
            case 0:

                // There is no earlier page, so the back arrow is hidden.
                this.findViewById(R.id.back_button).setVisibility(View.INVISIBLE);
                this.findViewById(R.id.front_icon).setVisibility(View.VISIBLE);
                ((TextView)this.findViewById(R.id.tv_SkipButton)).setText(getString(R.string.jss_str_skip));
                ((ImageView)this.findViewById(R.id.firstDotImageView)).setImageResource(R.drawable.enabled_position_indicator_icon);
                ((ImageView)this.findViewById(R.id.secondDotImageView)).setImageResource(R.drawable.disabled_position_indicator_icon);
                ((ImageView)this.findViewById(R.id.thirdDotImageView)).setImageResource(R.drawable.disabled_position_indicator_icon);
                ((ImageView)this.findViewById(R.id.fourthDotImageView)).setImageResource(R.drawable.disabled_position_indicator_icon);
                break;
            case 1:
                this.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
                this.findViewById(R.id.front_icon).setVisibility(View.VISIBLE);
                ((TextView)this.findViewById(R.id.tv_SkipButton)).setText(getString(R.string.jss_str_skip));
                ((ImageView)this.findViewById(R.id.firstDotImageView)).setImageResource(R.drawable.disabled_position_indicator_icon);
                ((ImageView)this.findViewById(R.id.secondDotImageView)).setImageResource(R.drawable.enabled_position_indicator_icon);
                ((ImageView)this.findViewById(R.id.thirdDotImageView)).setImageResource(R.drawable.disabled_position_indicator_icon);
                ((ImageView)this.findViewById(R.id.fourthDotImageView)).setImageResource(R.drawable.disabled_position_indicator_icon);
                break;
            case 2:
                this.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
                this.findViewById(R.id.front_icon).setVisibility(View.VISIBLE);
                ((TextView)this.findViewById(R.id.tv_SkipButton)).setText(getString(R.string.jss_str_skip));
                ((ImageView)this.findViewById(R.id.firstDotImageView)).setImageResource(R.drawable.disabled_position_indicator_icon);
                ((ImageView)this.findViewById(R.id.secondDotImageView)).setImageResource(R.drawable.disabled_position_indicator_icon);
                ((ImageView)this.findViewById(R.id.thirdDotImageView)).setImageResource(R.drawable.enabled_position_indicator_icon);
                ((ImageView)this.findViewById(R.id.fourthDotImageView)).setImageResource(R.drawable.disabled_position_indicator_icon);
                break;
            // On the last page, the forward arrow is hidden and the skip text becomes get started.
            case 3:
                this.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
                this.findViewById(R.id.front_icon).setVisibility(View.INVISIBLE);
                ((TextView)this.findViewById(R.id.tv_SkipButton)).setText(getString(R.string.jss_str_get_started));
                ((ImageView)this.findViewById(R.id.firstDotImageView)).setImageResource(R.drawable.disabled_position_indicator_icon);
                ((ImageView)this.findViewById(R.id.secondDotImageView)).setImageResource(R.drawable.disabled_position_indicator_icon);
                ((ImageView)this.findViewById(R.id.thirdDotImageView)).setImageResource(R.drawable.disabled_position_indicator_icon);
                ((ImageView)this.findViewById(R.id.fourthDotImageView)).setImageResource(R.drawable.enabled_position_indicator_icon);
            default:
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.jss_intro_screen_activity_main);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        // The adapter has to exist before addPagerFragment runs, or that method throws.
        this.pagerAdapterView = new IntroScreenPagerAdapter(fragmentManager);
        addPagerFragment();
        ViewPager viewPager = this.findViewById(R.id.myViewPager);
        IntroScreenPagerAdapter adapter = this.pagerAdapterView;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapterView");
        }

        viewPager.setAdapter(adapter);
        ViewPager pager = this.findViewById(R.id.myViewPager);
        // Binds this activity as the receiver, so each page change calls
        // this.onPageSelected(position).
        OnPageSelectedReference pageSelectedCallback = new OnPageSelectedReference(this);
        pager.addOnPageChangeListener(new IntroScreenViewPagerListener(pageSelectedCallback));

        ImageView frontIcon = this.findViewById(R.id.front_icon);
        Intrinsics.checkNotNullExpressionValue(frontIcon, "findViewById(R.id.front_icon)");
        ImageView backIcon = this.findViewById(R.id.back_button);
        Intrinsics.checkNotNullExpressionValue(backIcon, "findViewById(R.id.back_button)");
        TextView tvSkip = this.findViewById(R.id.tv_SkipButton);
        Intrinsics.checkNotNullExpressionValue(tvSkip, "findViewById(R.id.tv_SkipButton)");

        // Moves one page forward with smooth scrolling.
        frontIcon.setOnClickListener((View clicked) -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            ((ViewPager) this.findViewById(R.id.myViewPager)).setCurrentItem(this.getItem(1), true);
        });
        backIcon.setOnClickListener((View clicked) -> {
                    Intrinsics.checkNotNullParameter(this, "this$0");
                    ((ViewPager) this.findViewById(R.id.myViewPager)).setCurrentItem(this.getItem(-1), true);
                }
        );

        // The "Activity" extra defaults to 1, which hides skip; 2 shows it; any other value keeps
        // the visibility from the layout.
        int source = this.getIntent().getIntExtra("Activity", 1);
        if(source == 1) {
            tvSkip.setVisibility(View.INVISIBLE);
        }
        else if(source == 2){
            tvSkip.setVisibility(View.VISIBLE);
        }

        tvSkip.setOnClickListener((View clicked) -> {
                    Intrinsics.checkNotNullParameter(this, "this$0");
                    // Clearing the first-time-login flag before finishing means the next launch
                    // can take that saved state into account.
                    this.getShredPref().save(JssSharedPreferenceUtils.Companion.isFirstTImeLogin(), false);
                    this.startActivity(new Intent(this, NavigationDrawerActivity.class));
                    this.finish();
                }
        );


    }

}
