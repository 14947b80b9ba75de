/*
 * Shows a candle that is lit and blown out by taps, with a flame whose height and lean follow
 * sensor readings, a song or applause on each change, and a smoke animation. onCreateView binds
 * the views, makes a first player and decodes the smoke frames. onClick toggles between lit and
 * unlit, using the flame's visibility as the only lit flag. While lit, the public sensorEvent
 * resizes the flame and picks its frame. Each play method replaces the single shared player field,
 * and showSmoke runs a worker thread that hands each frame back through mHandler.
 */
package kr.fenbelix.dontcrymybaby;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEvent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.Random;

import kr.fenbelix.dontcrymybaby.utility.Utility;

public class MainFifthFragment extends Fragment implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    private static final int		POLL_INTERVAL			= 50;

    /**
     * Five upright flame frames; sensorEvent picks one at random when the first reading truncates
     * to zero.
     */
    private int[]					CANDLES_MAIN			= new int[]{	R.drawable.candle_11a,
                                                                    R.drawable.candle_11b,
                                                                    R.drawable.candle_11c,
                                                                    R.drawable.candle_11d,
                                                                    R.drawable.candle_11e};

    /**
     * Picks CANDLES_LEFT in drawCandle's switch; being final with a constant initializer is what
     * lets it serve as a case label.
     */
    private final int				CANDLE_LEFT_TYPE		= 0;

    /**
     * Seven rows, one per lean strength 1 to 7, with three flicker frames each, read as row length
     * - 1; a reading of -3 gives length 3, row 2, frames candle_left_7 to candle_left_9.
     */
    private int[][]					CANDLES_LEFT			= new int[][]{	{R.drawable.candle_left_1,
                                                                                    R.drawable.candle_left_2,
                                                                                    R.drawable.candle_left_3},
                                                                    {R.drawable.candle_left_4,
                                                                            R.drawable.candle_left_5,
                                                                            R.drawable.candle_left_6},
                                                                    {R.drawable.candle_left_7,
                                                                            R.drawable.candle_left_8,
                                                                            R.drawable.candle_left_9},
                                                                    {R.drawable.candle_left_10,
                                                                            R.drawable.candle_left_11,
                                                                            R.drawable.candle_left_12},
                                                                    {R.drawable.candle_left_13,
                                                                            R.drawable.candle_left_14,
                                                                            R.drawable.candle_left_15},
                                                                    {R.drawable.candle_left_16,
                                                                            R.drawable.candle_left_17,
                                                                            R.drawable.candle_left_18},
                                                                    {R.drawable.candle_left_19,
                                                                            R.drawable.candle_left_20,
                                                                            R.drawable.candle_left_21}												};

    private final int				CANDLE_RIGHT_TYPE		= 1;

    /**
     * Mirror of CANDLES_LEFT for positive readings; a reading of 2 gives row 1, frames
     * candle_right_4 to candle_right_6.
     */
    private int[][]					CANDLES_RIGHT			= new int[][]{	{R.drawable.candle_right_1,
                                                                                    R.drawable.candle_right_2,
                                                                                    R.drawable.candle_right_3},
                                                                    {R.drawable.candle_right_4,
                                                                            R.drawable.candle_right_5,
                                                                            R.drawable.candle_right_6},
                                                                    {R.drawable.candle_right_7,
                                                                            R.drawable.candle_right_8,
                                                                            R.drawable.candle_right_9},
                                                                    {R.drawable.candle_right_10,
                                                                            R.drawable.candle_right_11,
                                                                            R.drawable.candle_right_12},
                                                                    {R.drawable.candle_right_13,
                                                                            R.drawable.candle_right_14,
                                                                            R.drawable.candle_right_15},
                                                                    {R.drawable.candle_right_16,
                                                                            R.drawable.candle_right_17,
                                                                            R.drawable.candle_right_18},
                                                                    {R.drawable.candle_right_19,
                                                                            R.drawable.candle_right_20,
                                                                            R.drawable.candle_right_21}												};

    private int						mModeState				= 0;


    private ImageView imvCandleFlame;
    private ImageView imvCandleSkin;

    private LinearLayout[] mLinBtnCandleMenu;
    private ImageView imvCandleDarkBg;
    private ImageView imvCandleSmoke;
    private Button btnCandleTop;

    /**
     * Sensor values from the latest event, truncated toward zero by the int cast, so 2.9 becomes 2
     * and -0.7 becomes 0.
     */
    private int xAxis, yAxis, zAxis;

    /**
     * Ten smoke frames decoded once per view creation; showSmoke draws frames 0 to 8, since step 9
     * hides the views instead of drawing.
     */
    private Bitmap[] bitmaps;

    /**
     * Made with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; showSmoke depends on this to touch views from that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Holds the worker body of the latest showSmoke call; each call replaces it.
     */
    private Runnable runnable;

    /**
     * The single player for both songs and applause; each play method stops and releases whatever
     * it holds before making a new one.
     */
    private MediaPlayer mCandleSoundMp;
    private ImageView imvCupMessage;
    private ImageView imvPaperCupBodyEffect;
    private ImageView imvPaperCupCandleEffect;
    private ImageView imvPaperCupTopEffect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment itself attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.main_fifth_fragment, container, false);

        imvCandleFlame			= view.findViewById( R.id.imageView_candle_flame );
        imvCandleFlame.setVisibility( View.GONE );
        imvCandleFlame.setTag( Integer.valueOf( 0 ) );

        imvCandleSkin			= view.findViewById( R.id.imageView_candle_skin );
        imvCandleSkin.setVisibility( View.VISIBLE );
        imvCandleSkin.setOnClickListener( this );

        // Four candle choices; which one is selected decides the skin and, through
        // playBirthDaySound, the song.
        mLinBtnCandleMenu		= new LinearLayout[4];
        mLinBtnCandleMenu[0]	= view.findViewById( R.id.lay_candle_1 );
        mLinBtnCandleMenu[1]	= view.findViewById( R.id.lay_candle_2 );
        mLinBtnCandleMenu[2]	= view.findViewById( R.id.lay_candle_3 );
        mLinBtnCandleMenu[3]	= view.findViewById( R.id.lay_candle_4 );

        mLinBtnCandleMenu[0].setOnClickListener( this );
        mLinBtnCandleMenu[1].setOnClickListener( this );
        mLinBtnCandleMenu[2].setOnClickListener( this );
        mLinBtnCandleMenu[3].setOnClickListener( this );

        // Item 0 starts selected, matching the skin the layout begins with and the first song.
        mLinBtnCandleMenu[0].setSelected( true );
        mLinBtnCandleMenu[1].setSelected( false );
        mLinBtnCandleMenu[2].setSelected( false );
        mLinBtnCandleMenu[3].setSelected( false );

        imvCandleDarkBg				= view.findViewById( R.id.imageView_candle_dark_bg );
        imvCandleDarkBg.setVisibility( View.GONE );
        imvCandleSmoke				= view.findViewById( R.id.imageView_candle_smoke );
        imvCandleSmoke.setVisibility( View.GONE );
        btnCandleTop				= view.findViewById( R.id.button_candle_top );
        btnCandleTop.setOnClickListener( this );

        // This first player gets no data source; it is only a placeholder that the first play call
        // stops and releases.
        mCandleSoundMp				= new MediaPlayer();
        mCandleSoundMp.setOnCompletionListener( this );

        // Decoding needs getResources, which works here because onCreateView runs while the
        // fragment is attached.
        getSmokes();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is made with the view, so it is released with it.
        if( mCandleSoundMp != null ) {
            mCandleSoundMp.release();
            mCandleSoundMp = null;
        }
    }

    /**
     * Does nothing while the flame is hidden, so readings only matter while the candle is lit.
     */
    public void sensorEvent( SensorEvent event ) {
        if( imvCandleFlame.getVisibility() != View.VISIBLE )return;

        xAxis = (int)event.values[ 0 ];
        yAxis = (int)event.values[ 1 ];
        zAxis = (int)event.values[ 2 ];

        ViewGroup.LayoutParams param;
        param	= imvCandleFlame.getLayoutParams();
        // Height is half of 200 dp plus a tenth of that half per unit of the second reading, with
        // integer division at each step; if dpToPx gives 600 for 200 dp, the result is 300 + 30 *
        // y, so y = 9 gives 570 and y = 0 gives 300.
        param.height	= Utility.dpToPx( getContext(), 200 ) / 2 + Utility.dpToPx( getContext(), 200 ) / 2 / 10 * yAxis;
        imvCandleFlame.setLayoutParams( param );
        // FIT_XY stretches the frame to the new height instead of keeping its aspect ratio.
        imvCandleFlame.setScaleType( ImageView.ScaleType.FIT_XY );

        // The sign of the first reading picks the lean: zero stays upright, positive uses the
        // right frames, negative uses the left frames with the value negated so length is always
        // positive.
        if( xAxis == 0 ) {
            // Math.random() is below 1.0, so the product truncates to 0 through 4, a valid
            // CANDLES_MAIN index.
            int index = (int)(Math.random() * 5.0);
            imvCandleFlame.setImageDrawable( getCandle( CANDLES_MAIN[ index ] ) );
        } else if( xAxis > 0 ) {
            drawCandle( CANDLE_RIGHT_TYPE, xAxis );
        } else {
            drawCandle( CANDLE_LEFT_TYPE, -xAxis );
        }
    }

    /**
     * Loads through the fragment's resources, so it needs the fragment attached to a context.
     */
    private Drawable getCandle( int res ) {
        return getResources().getDrawable( res );
    }

    /**
     * length comes in as 1 or more from sensorEvent, since zero is handled there; it maps to rows
     * 0 to 6 of the chosen table.
     */
    private void drawCandle( int type, int length ) {
        // A lean above 7 has no row, so it is only logged and the flame keeps its previous frame.
        if( length > 7 ) {
            Log.d( "SCK_LOG", "SCK_LOG drawCandle index = " + Integer.toString( length ) );
            return;
        }
        int[] indexer	= null;
        int index		= 0;

        switch( type ) {
            case CANDLE_LEFT_TYPE :
                indexer = CANDLES_LEFT[ length - 1 ];
                break;

            case CANDLE_RIGHT_TYPE :
                indexer = CANDLES_RIGHT[ length - 1 ];
                break;

            default :
                break;
        }

        // Truncates to 0, 1 or 2, one of the three flicker frames in the row.
        index = (int)(Math.random() * 3.0);
        imvCandleFlame.setImageDrawable( getCandle( indexer[ index ] ) );
    }

    /**
     * Fills frames in order smoke_1 to smoke_10, which is the order showSmoke plays them.
     */
    private void getSmokes() {
        bitmaps = new Bitmap[ 10 ];
        bitmaps[ 0 ] = BitmapFactory.decodeResource( getResources(), R.drawable.smoke_1 );
        bitmaps[ 1 ] = BitmapFactory.decodeResource( getResources(), R.drawable.smoke_2 );
        bitmaps[ 2 ] = BitmapFactory.decodeResource( getResources(), R.drawable.smoke_3 );
        bitmaps[ 3 ] = BitmapFactory.decodeResource( getResources(), R.drawable.smoke_4 );
        bitmaps[ 4 ] = BitmapFactory.decodeResource( getResources(), R.drawable.smoke_5 );
        bitmaps[ 5 ] = BitmapFactory.decodeResource( getResources(), R.drawable.smoke_6 );
        bitmaps[ 6 ] = BitmapFactory.decodeResource( getResources(), R.drawable.smoke_7 );
        bitmaps[ 7 ] = BitmapFactory.decodeResource( getResources(), R.drawable.smoke_8 );
        bitmaps[ 8 ] = BitmapFactory.decodeResource( getResources(), R.drawable.smoke_9 );
        bitmaps[ 9 ] = BitmapFactory.decodeResource( getResources(), R.drawable.smoke_10 );
    }

    /**
     * Plays applause after the candle is blown out, chosen by nextInt(2): 1 gives clapping_1 and 0
     * gives clapping_2, each about half the time.
     */
    private void playBirthDayEndSound() {
        if( mCandleSoundMp != null ) {
            mCandleSoundMp.stop();
            mCandleSoundMp.release();
            mCandleSoundMp = null;
        }

        try {
            String fileName = "clapping_1.mp3";
            Random rand = new Random();
            int value = rand.nextInt( 2 );

            if( value == 1 ) {
                fileName = "clapping_1.mp3";
            } else {
                fileName = "clapping_2.mp3";
            }

            // openFd reads the asset in place, which only works for assets stored uncompressed in
            // the package. If it throws, no new player is made and the field stays null, so the
            // next play call skips the stop step.
            AssetFileDescriptor descriptor = getContext().getAssets().openFd( "birthday_sound/" + fileName );

            // create a blank mediaplayer
            mCandleSoundMp = new MediaPlayer();

            // set its data source to the asset file
            if( descriptor != null ) {
                mCandleSoundMp.setDataSource( descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength() );
                // prepare is synchronous, so the player is ready for the start that follows; an
                // IOException from here jumps past start and leaves an unprepared player in the
                // field.
                mCandleSoundMp.prepare();
                descriptor.close();
            }

            // MediaPlayer start
            mCandleSoundMp.start();

        } catch( IOException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Runs about 1.5 seconds of smoke: the worker sleeps 150 ms before each of ten posts, so the
     * first frame appears after 150 ms, not at once.
     */
    private void showSmoke() {
        runnable = new Runnable() {
            @Override
            public void run() {
                for( int i = 0; i < 10; i++ ) {
                    // Each posted step keeps its own number, however late the main thread runs it.
                    final int smokeCount = i;

                    try {
                        Thread.sleep( 150 );
                        mHandler.post( new Runnable() {
                            @Override
                            public void run() {
                                // The last step only hides the views if the smoke is still shown;
                                // if the candle was relit meanwhile, onClick has already hidden
                                // the smoke, so the relit flame is left alone.
                                if( smokeCount == 9 ) {
                                    if( imvCandleSmoke.isShown() ) {
                                        imvCandleFlame.setVisibility( View.GONE );
                                        imvCandleSmoke.setVisibility( View.GONE );
                                    }
                                } else {
                                    imvCandleSmoke.setImageBitmap( bitmaps[ smokeCount ] );
                                }
                            }
                        } );
                    } catch( InterruptedException e ) {
                        // An interrupt only skips that one step's post; the loop goes on with the
                        // next frame.
                        e.printStackTrace();
                    }
                }
            }
        };
        // A plain thread keeps the sleeps off the main thread; the view updates still run on the
        // handler's thread.
        new Thread( runnable ).start();
    }

    /**
     * Plays the song that matches the selected candle, checking items in order so the first
     * selected wins, and falls back to song 4 when none of the first three is selected.
     */
    private void playBirthDaySound() {
        if( mCandleSoundMp != null ) {
            mCandleSoundMp.stop();
            mCandleSoundMp.release();
            mCandleSoundMp = null;
        }

        try {
            String fileName = "happy_birthday_1.mp3";
            Random rand = new Random();
            int value = rand.nextInt( 2 );

            // setMenuButton always leaves one item selected for an index of 0 to 3, so in practice
            // this chain matches the chosen candle.
            if( mLinBtnCandleMenu[0].isSelected() ) {
                fileName = "happy_birthday_1.mp3";
            } else if( mLinBtnCandleMenu[1].isSelected() ) {
                fileName = "happy_birthday_2.mp3";
            } else if( mLinBtnCandleMenu[2].isSelected() ) {
                fileName = "happy_birthday_3.mp3";
            } else {
                fileName = "happy_birthday_4.mp3";
            }

            AssetFileDescriptor descriptor = getContext().getAssets().openFd( "birthday_sound/" + fileName );

            // create a blank mediaplayer
            mCandleSoundMp = new MediaPlayer();

            // set its data source to the asset file
            if( descriptor != null ) {
                mCandleSoundMp.setDataSource( descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength() );
                mCandleSoundMp.prepare();
                descriptor.close();
            }

            // MediaPlayer start
            mCandleSoundMp.start();

        } catch( IOException e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick( View v ) {
        // The candle top and the skin both toggle the candle, and the flame's visibility decides
        // which way.
        if( v == btnCandleTop || v == imvCandleSkin ) {
            if( imvCandleFlame.getVisibility() == View.VISIBLE ) {
                for( int i = 0; i < mLinBtnCandleMenu.length; i ++ ) {
                    mLinBtnCandleMenu[ i ].setEnabled( true );
                }
                // Smoke starts before the views change, but its first frame is posted 150 ms
                // later, by which time the smoke view below has been made visible.
                showSmoke();
                playBirthDayEndSound();
                imvCandleFlame.setVisibility( View.GONE );
                imvCandleDarkBg.setVisibility( View.GONE );
                imvCandleSmoke.setVisibility( View.VISIBLE );
            } else {
                imvCandleFlame.setVisibility( View.VISIBLE );
                imvCandleDarkBg.setVisibility( View.VISIBLE );
                imvCandleSmoke.setVisibility( View.GONE );
                // Only unselected items are disabled, so the song cannot change while lit; the
                // selected one stays enabled but its tap returns early at the isSelected check.
                for( int i = 0; i < mLinBtnCandleMenu.length; i ++ ) {
                    if( !mLinBtnCandleMenu[ i ].isSelected() ) {
                        mLinBtnCandleMenu[i].setEnabled( false );
                    }
                }

                playBirthDaySound();
            }
        } else if( v == mLinBtnCandleMenu[ 0 ] ) {
            // Tapping the candle already chosen changes nothing, which also keeps the lit candle's
            // own item from doing anything.
            if( mLinBtnCandleMenu[ 0 ].isSelected() )return;
            imvCandleSkin.setBackgroundResource( R.drawable.image_candle_item_1 );
            imvCandleDarkBg.setVisibility( View.GONE );
            setMenuButton( 0 );
        } else if( v == mLinBtnCandleMenu[ 1 ] ) {
            if( mLinBtnCandleMenu[ 1 ].isSelected() )return;
            imvCandleSkin.setBackgroundResource( R.drawable.image_candle_item_2 );
            imvCandleDarkBg.setVisibility( View.GONE );
            setMenuButton( 1 );
        } else if( v == mLinBtnCandleMenu[ 2 ] ) {
            if( mLinBtnCandleMenu[ 2 ].isSelected() )return;
            imvCandleSkin.setBackgroundResource( R.drawable.image_candle_item_3 );
            imvCandleDarkBg.setVisibility( View.GONE );
            setMenuButton( 2 );
        } else if( v == mLinBtnCandleMenu[ 3 ] ) {
            if( mLinBtnCandleMenu[ 3 ].isSelected() )return;
            imvCandleSkin.setBackgroundResource( R.drawable.image_candle_item_4 );
            imvCandleDarkBg.setVisibility( View.GONE );
            setMenuButton( 3 );
        }
    }

    /**
     * Selects only the item at state and clears the rest; an index outside 0 to 3 clears all four,
     * after which playBirthDaySound falls back to song 4.
     */
    public void setMenuButton( int state ) {
        int item = 0;
        while( item < mLinBtnCandleMenu.length ) {
            if( item == state ) {
                mLinBtnCandleMenu[ item ].setSelected( true );
            } else {
                mLinBtnCandleMenu[ item ].setSelected( false );
            }
            item ++;
        }
    }

    /**
     * Set only on the player made in onCreateView; the players made by the two play methods get no
     * listener, and the body is empty either way, so a player that finishes stays in the field
     * until the next play call or onDestroyView.
     */
    @Override
    public void onCompletion( MediaPlayer mp ) {

    }
}
