/*
 * Runs the main slot-machine screen. Each frame, update reads the touch events and hands them to a
 * handler chosen by the static state field, and paint draws the reels, counters and power-up
 * status, then an overlay for that same state. The screen shares its data with Slot, MiniGame,
 * PowerUp and CheckAchievements through static fields and the static slot instance: button locks,
 * reel stop indices, the slotRotation spin counter, wheel counters and one-shot sound flags. A
 * spin goes frame by frame, with slotRotation stepping while the buttons are locked and the left,
 * middle and right columns settling at 50, 70 and 90. An empty wallet opens the Lucky Box, an
 * unlocked achievement opens its banner, and resume returns the dismissible overlays to Running.
 */
package com.cyrolor.hotslot;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;

import com.cyrolor.framework.Game;
import com.cyrolor.framework.Graphics;
import com.cyrolor.framework.Image;
import com.cyrolor.framework.Input;
import com.cyrolor.framework.Music;
import com.cyrolor.framework.Screen;
import com.cyrolor.framework.Sound;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class GameScreen extends Screen
{
	/**
	 * update and paint pick their handler and overlay by comparing state against these values one
	 * at a time.
	 */
	enum GameState
    {
        Running, Paused, LuckyBox, Achievements, RateApp, WheelOfFortune, PowerUp
    }
    
    // Variable Setup
    private static Slot slot;
    /**
     * The constructor replaces this and slot, so every new GameScreen starts from a fresh Slot and
     * achievement checker.
     */
    private static CheckAchievements checkAchievements;
    /**
     * This is static, so it keeps its value across GameScreen instances and a new screen opens in
     * whatever state the last one left.
     */
    public static GameState state = GameState.Running;
    public static SharedPreferences storage = Assets.pref;
    /**
     * Both are read from Assets.pref when the class loads, so Assets.pref must be set before
     * GameScreen is first touched.
     */
    public static SharedPreferences.Editor edit = storage.edit();
    boolean debug = true;
    /**
     * winnerScreen cycles this from 0 to 6 and back to 0, one step per call, to pulse the WINNER
     * banner.
     */
    int increment = 0;
    
    /**
     * The payout table overlay is on while this is true. A tap on the winning button or on the
     * board flips it, and both spin and bet max turn it off.
     */
    boolean showBigPayout = false;
    
    // format the number
    NumberFormat formatter = new DecimalFormat("##,###,###.##");

    // Achievement Display
    private Image achievementBg;
    
    private Image powerupBg;
    private Image wheelBg;
    private Image luckyBoxBg;
    private Image locked;
    private Image powerupOdd;  
    private Image powerupDouble;
    private Image continueBg;
    private Image skipIcon;
    private Image payoutBig;
    
    // SoundFX setup
    public Sound click; // reel stop sound
    public Music winner; // winning sound
    public Sound coin; // payout sound
    public boolean winnerMusicToggle; // winning sound toggle
    
    // Spin Animation
	private Animation anim;
	/**
	 * Uses the same eight frames as anim in a shuffled order, so the middle column scrolls a
	 * different symbol sequence from the two outer columns.
	 */
	private Animation anim2;
	
	// Wheel of Fortune Animation
	private Animation animWheel;
	/**
	 * Holds the current wheel frame; animateToX and wheelAnimate replace it, and drawWheelUI draws
	 * it at 43,267.
	 */
	private Image wheelSprite;
	
	// Win Animation
	private Animation animBigWin;
	private Image bigWinSprite;
	
	// Reel sprites
	private Image currentSprite1;
	/**
	 * Sprites 1 to 3 are the left column from top to bottom, 4 to 6 the middle and 7 to 9 the
	 * right, matching the x of 100, 210 and 325 in paint.
	 */
	private Image currentSprite2;
	private Image currentSprite3;
	private Image currentSprite4;
	private Image currentSprite5;
	private Image currentSprite6;
	private Image currentSprite7;
	private Image currentSprite8;
	private Image currentSprite9;
	
	// Paint Variable
    Paint paint, paint4, paint2, paint3, paint5, paint6, paint7;

    /**
     * Everything here reads Assets and the SlotGame typefaces, so those must be loaded before the
     * screen is built. The images are copied into fields and into four Animation objects.
     */
    public GameScreen(Game game)
    {
        super(game);
        slot = new Slot();
        checkAchievements = new CheckAchievements();
        
        // Achievements
	    achievementBg = Assets.achievementBg;
	    powerupBg = Assets.powerupBg;
	    wheelBg = Assets.wheelBg;
	    luckyBoxBg = Assets.luckyBoxBg;
	    locked = Assets.locked;
	    powerupOdd = Assets.powerupOdd;
	    powerupDouble = Assets.powerupDouble;
	    continueBg = Assets.continueBg;
	    skipIcon = Assets.skipIcon;
	    payoutBig = Assets.payoutBig;
	    
	    // Setting up the slot animation
	    Image slotMove1 = Assets.slotMove1;
	    Image slotMove2 = Assets.slotMove2;
	    Image slotMove3 = Assets.slotMove3;
	    Image slotMove4 = Assets.slotMove4;
	    Image slotMove5 = Assets.slotMove5;
	    Image slotMove6 = Assets.slotMove6;		
	    Image slotMove7 = Assets.slotMove7;
	    Image slotMove8 = Assets.slotMove8;
	    
	    // Setting up the wheel animation
	    Image wheelImg0 = Assets.wheelImg0;
	    Image wheelImg0_1 = Assets.wheelImg0_1;
	    Image wheelImg1 = Assets.wheelImg1;
	    Image wheelImg1_1 = Assets.wheelImg1_1;
	    Image wheelImg2 = Assets.wheelImg2;
	    Image wheelImg2_1 = Assets.wheelImg2_1;
	    Image wheelImg3 = Assets.wheelImg3;
	    Image wheelImg3_1 = Assets.wheelImg3_1;
	    Image wheelImg4 = Assets.wheelImg4;
	    Image wheelImg4_1 = Assets.wheelImg4_1;
	    Image wheelImg5 = Assets.wheelImg5;
	    Image wheelImg5_1 = Assets.wheelImg5_1;
	    Image wheelImg6 = Assets.wheelImg6;
	    Image wheelImg6_1 = Assets.wheelImg6_1;
	    Image wheelImg7 = Assets.wheelImg7;
	    Image wheelImg7_1 = Assets.wheelImg7_1;

	    // Setting up the win animation
	    Image bigWin0 = Assets.bigWin0;
	    Image bigWin1 = Assets.bigWin1;	
	     
	    // Setting up the sound fx
        click = Assets.click;
        winner = Assets.winner;
        coin = Assets.coin;

	    // anim drives both outer reel columns; the triggerSpinAnimation methods advance it by a
	    // fixed step each spinning frame.
	    anim = new Animation();
	    anim.addFrame(slotMove1,15);
	    anim.addFrame(slotMove2,15);
	    anim.addFrame(slotMove3,15);
	    anim.addFrame(slotMove4,15);
	    anim.addFrame(slotMove5,15);
	    anim.addFrame(slotMove6,15);
	    anim.addFrame(slotMove7,15);
	    anim.addFrame(slotMove8,15);

	    anim2 = new Animation();
	    anim2.addFrame(slotMove1,15);
	    anim2.addFrame(slotMove3,15);
	    anim2.addFrame(slotMove5,15);
	    anim2.addFrame(slotMove2,15);
	    anim2.addFrame(slotMove6,15);
	    anim2.addFrame(slotMove8,15);
	    anim2.addFrame(slotMove7,15);
	    anim2.addFrame(slotMove4,15);

	    // Sixteen frames give indices 0 to 15, which animateToX compares with currentFrame when
	    // the wheel stops on a chosen slot.
	    animWheel = new Animation();
	    animWheel.addFrame(wheelImg0,20);
	    animWheel.addFrame(wheelImg0_1,20);
	    animWheel.addFrame(wheelImg1,20);
	    animWheel.addFrame(wheelImg1_1,20);
	    animWheel.addFrame(wheelImg2,20);
	    animWheel.addFrame(wheelImg2_1,20);
	    animWheel.addFrame(wheelImg3,20);
	    animWheel.addFrame(wheelImg3_1,20);
	    animWheel.addFrame(wheelImg4,20);
	    animWheel.addFrame(wheelImg4_1,20);
	    animWheel.addFrame(wheelImg5,20);
	    animWheel.addFrame(wheelImg5_1,20);
	    animWheel.addFrame(wheelImg6,20);
	    animWheel.addFrame(wheelImg6_1,20);
	    animWheel.addFrame(wheelImg7,20);
	    animWheel.addFrame(wheelImg7_1,20);
	    wheelSprite = animWheel.getImage();

	    // Two frames alternate, and animateBigWin advances them by 5 each call, so each frame
	    // holds for about ten calls.
	    animBigWin = new Animation();
	    animBigWin.addFrame(bigWin0,50);
	    animBigWin.addFrame(bigWin1,50);
	    bigWinSprite = animBigWin.getImage();



	    // Set the image to an image when the frame is done displaying.
	    currentSprite1 = anim.getSpecificImage(7);
	    // Every column starts with the same three faces: frame 7 on top, anim2's current image in
	    // the middle and frame 1 at the bottom.
	    currentSprite2 = anim2.getImage();
	    currentSprite3 = anim.getSpecificImage(1);
	    currentSprite4 = anim.getSpecificImage(7);
	    currentSprite5 = anim2.getImage();
	    currentSprite6 = anim.getSpecificImage(1);
	    currentSprite7 = anim.getSpecificImage(7);
	    currentSprite8 = anim2.getImage();
	    currentSprite9 = anim.getSpecificImage(1);

	    // set the color to red
	    paint = new Paint();
        // With right alignment the x passed to drawString is the text's right edge, so the
        // winnings at 186 and the wallet at 421 grow leftward as digits are added.
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);
        paint.setTypeface(SlotGame.face);
        paint.setColor(Color.parseColor("#C40000"));
        
        // paint4 centres the white achievement and power-up text on the overlay art.
        paint4 = new Paint();
        paint4.setTextSize(15);
        paint4.setTextAlign(Paint.Align.CENTER);
        paint4.setTypeface(SlotGame.fruitFace);
        paint4.setDither(true);
        paint4.setAntiAlias(true);
        paint4.setColor(Color.WHITE);
        
        // paint2 centres the large yellow jackpot or WINNER banner at x 238.
        paint2 = new Paint();
        paint2.setTextSize(50);
        paint2.setTextAlign(Paint.Align.CENTER);
        paint2.setAntiAlias(true);
        paint2.setTypeface(SlotGame.clubLand);
        paint2.setColor(Color.YELLOW);
        
        // paint3 draws the three per-line bet counts beside the reels.
        paint3 = new Paint();
        paint3.setTextSize(25);
        paint3.setTextAlign(Paint.Align.CENTER);
        paint3.setAntiAlias(true);
        paint3.setTypeface(SlotGame.face);
        paint3.setColor(Color.parseColor("#C40000"));
        
        // paint5 right-aligns the wheel's remaining spins and winnings.
        paint5 = new Paint();
        paint5.setTextSize(50);
        paint5.setTextAlign(Paint.Align.RIGHT);
        paint5.setAntiAlias(true);
        paint5.setTypeface(SlotGame.face);
        paint5.setColor(Color.parseColor("#C40000"));
        
        // paint6 draws the "Spin(s) Remain" labels to the right of the power-up icons.
        paint6 = new Paint();
        paint6.setTextSize(13);
        paint6.setTextAlign(Paint.Align.LEFT);
        paint6.setAntiAlias(true);
        paint6.setTypeface(SlotGame.fruitFace);
        paint6.setColor(Color.WHITE);
        
        // Alpha 25 out of 255 makes the "No Power Up Active" text a faint white.
        paint7 = new Paint();
        paint7.setTextSize(12);
        paint7.setTextAlign(Paint.Align.LEFT);
        paint7.setAntiAlias(true);
        paint7.setTypeface(SlotGame.fruitFace);
        paint7.setColor(Color.argb(25, 255, 255, 255));

        // The flag is cleared right after the refresh, so a later GameScreen runs refreshUI again
        // only if something sets the flag again.
        if(SlotGame.toggleRefresh)
        {
        	slot.refreshUI();
        	SlotGame.toggleRefresh = false;
        }
    }

    // called every game loop to check the activity
    // the method receives touch events
    
    @Override
    public void update(float deltaTime)
    {
        // These are separate ifs checked in order. A handler that switches state therefore lets a
        // later handler run in the same frame with the same touch list; for example, Running
        // turning into LuckyBox is followed at once by updateLuckyBox.
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

        if (state == GameState.Running)
        {
            updateRunning(touchEvents, deltaTime);
        }
        if (state == GameState.Paused)
        {
            updatePaused(touchEvents);    
        }
        if (state == GameState.Achievements)
        {
            updateAchievement(touchEvents);
        }
        if (state == GameState.LuckyBox)
        {
            updateLuckyBox(touchEvents);
        }
        if (state == GameState.WheelOfFortune)
        {
            updateWheel(touchEvents);
        }
        if (state == GameState.PowerUp)
        {
            updatePowerUp(touchEvents);
        }
    }

    //private methods
    
    private boolean inBounds(Input.TouchEvent event, int x, int y, int width,
            int height)
    {
        // The bounds are strict and shrink by one on the far side. For x 210 and width 60, integer
        // touches from 211 to 268 count, and both edges miss.
        if (event.x > x && event.x < x + width - 1 && event.y > y
                && event.y < y + height - 1)
            return true;
        else
            return false;
    }

    /**
     * Button taps are handled only while Slot.disableButtons is false. After the touch loop it
     * fires pending sounds, steps the spin animation, updates slot and achievements, then may
     * switch to LuckyBox or Achievements.
     */
    private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime)
    {
        // go through all touch events from the last frame
        int len = touchEvents.size();

        for (int i = 0; i < len; i++)
        {
            Input.TouchEvent event = touchEvents.get(i);
            
            // touch down
            if (event.type == Input.TouchEvent.TOUCH_DOWN && !Slot.disableButtons)
            {
            	// The total of the three line bets is taken before this event's buttons run, so a
            	// spin tap in the same event sees the pre-press total.
            	int payLine = slot.displayCredits1 + slot.displayCredits2 + slot.displayCredits3;
            	
                // Check if add credit 3 is pressed
                if (inBounds(event, 210, 675, 60, 40))
                {
                	// The checks on this and the next two buttons stop each line bet from being
                	// raised past 3 from this screen.
                	if(slot.displayCredits3 < 3)
                		slot.addCredit3();
                }
                
                // Check if add credit 2 is pressed
                if (inBounds(event, 130, 675, 60, 40))
                {
                	if(slot.displayCredits2 < 3)
                		slot.addCredit2();
                }

                // Check if add credit 1 is pressed
                if (inBounds(event, 50, 675, 60, 40))
                {
                	if(slot.displayCredits1 < 3)
                		slot.addCredit1();
                }

                // Check if spin is pressed
                if (inBounds(event, 291, 675, 60, 40))
                {
                	// A spin needs at least one line with a bet; with all three at zero the tap
                	// does nothing.
                	if(payLine > 0)
                	{
	                	slot.spin();
	                	
	                	showBigPayout = false;
                	}
                }

                // check if bet max is pressed
                if (inBounds(event, 360, 675, 60, 40))
                {
                	// This only raises slot.blnBetMax and closes the payout table; nothing here
                	// changes the bets directly.
                	if(payLine <= slot.maxCredits)
                	{
                		slot.blnBetMax = true;
                		                		
                		showBigPayout = false;
                	}
                }
                
                // check if leaderboard is pressed
                if (inBounds(event, 0, 44, 127, 50))
                {
                	game.launchLeaderboard();
                }
                
                // check if achievements is pressed
                if (inBounds(event, 348, 40, 133, 54))
                {
                	game.launchAchievements();
                }
                
                // check if winning button is pressed
                if (inBounds(event, 0, 0, 125, 40))
                {
                	// The winning button and the board area below both flip the payout table, so
                	// either one can open or close it.
                	showBigPayout = !showBigPayout;
                }
                
                // check if menu button is pressed
                if (inBounds(event, 377, 0, 100, 40))
                {	            	
	            	game.showMenu();


                }

                // click on winning board
                if (inBounds(event, 45, 102, 390, 160))
                {
                	if(showBigPayout)
                		showBigPayout = false;
                	else
                		showBigPayout = true;
                }

            }
            // if it is touched while the buttons are locked
            if (event.type == Input.TouchEvent.TOUCH_DOWN && Slot.disableButtons)
            {
                 // the skip win button
                 if (slot.winToggle && slot.displayWinnings > 150)
                 {
                 	// This hit box matches the skip icon drawn at 59,636, and both require a
                 	// showing win above 150 while the buttons are locked.
                 	if (inBounds(event, 55, 638, 43, 21))
                 	{
                 		slot.skipWin = true;
                 	}
                 }
            }
        } // For Loop End
        

        // Cash Out Sound
        if (slot.coinSound)
        {
            // coinSound is a one-shot request: it plays once and is cleared so the next frame does
            // not replay it.
            coin.play(1f);
            slot.coinSound = false;
        }
        
        // This copy is taken before the flag is cleared below, so the field still shows that the
        // winner music was requested this frame.
        winnerMusicToggle = slot.winnerMusicToggle;
        
        // Big Winner Sound
        if (slot.winnerMusicToggle)
        {
            // The clip is started and rewound, then the request is cleared so it fires only once
            // per win.
            winner.play();
            winner.seekBegin();
            slot.winnerMusicToggle = false;
        }

        // SPIN TOGGLE ANIMATION CONTROL
        if (Slot.spinSlots && Slot.disableButtons && Slot.slotRotation < 91)
        {
        	// Each trigger always returns true, so all three run every frame and slotRotation
        	// rises by one until it reaches 91. The left column settles at 50, the middle at 70
        	// and the right at 90, so between 51 and 69 only the middle and right columns still
        	// scroll.
        	if(triggerSpinAnimation1(Slot.slotRotation) && triggerSpinAnimation2(Slot.slotRotation) && triggerSpinAnimation3(Slot.slotRotation))	
        		Slot.slotRotation++;
        }
        
 
        // This is just the slot class to keep track of the timers cash bought etc.
        slot.update();
        
        // check for achievements
        checkAchievements.update();
        
        // To pause the winner theme
        if (!slot.winToggle)
            winner.pause();

        // How much money is in my wallet? Once the spin has settled, an empty one opens a paying
        // Lucky Box.
        if (Slot.cash == 0 && !Slot.disableButtons)
        {
            // This runs every frame after slot.update, so it fires whenever cash is zero and no
            // spin is locking the buttons. An achievement unlocked in the same frame wins, because
            // that check runs after this one and overwrites state.
            slot.miniGame.minigameTrigger = 1;
            state = GameState.LuckyBox;
        }

        // When achievement unlocked?
        if (checkAchievements.achievementUnlocked)
            state = GameState.Achievements;
    }
    
    
    // Lets collect coins
    private void updateLuckyBox(List<Input.TouchEvent> touchEvents)
    {
        int len = touchEvents.size();
        
        for (int i = 0; i < len; i++)
        {
            Input.TouchEvent event = touchEvents.get(i);
            
            // touch up
            if (event.type == Input.TouchEvent.TOUCH_UP)
            {
                // All three boxes call the same payout and return to Running, so which box is
                // tapped makes no difference here. The boxes start at x 75, 192 and 315.
                if (inBounds(event, 75, 435, 100, 124))
                {
                	slot.payoutMiniGame();
                	state = GameState.Running;
                }
                if (inBounds(event, 192, 435, 100, 115))
                {
                	slot.payoutMiniGame();
                	state = GameState.Running;
                }
                if (inBounds(event, 315, 435, 100, 117))
                {
                	slot.payoutMiniGame();
                	state = GameState.Running;
                }
            }
        }

    }
    
    // Wheel of Fortune updating
    private void updateWheel(List<Input.TouchEvent> touchEvents)
    {
        // Taps are read first, then wheelAnimate advances the wheel once per frame whether or not
        // anything was tapped.
        int len = touchEvents.size();
        
        for (int i = 0; i < len; i++)
        {
            Input.TouchEvent event = touchEvents.get(i);
            
            // touch down
            if (event.type == Input.TouchEvent.TOUCH_DOWN)
            {
                // This area matches where drawWheelUI draws the wheel, at 43,267.
                if (inBounds(event, 43, 267, 401, 402))
                {
                	// The first tap while spins remain asks the wheel to stop on a random target.
                	// Taps while it is already stopping are ignored until it lands.
                	if(slot.miniGame.wheelSpins > 0 && !slot.miniGame.signalToStop)
                	{
                		slot.miniGame.signalToStop = true;
                		slot.miniGame.setWheelRandom();
                		
                	}
                	else if (slot.miniGame.wheelSpins == 0)
                	{
                		// Once the spins run out, the next tap on the wheel pays the wheel
                		// winnings and returns to the reels.
                		slot.payoutMiniGame();
                    	state = GameState.Running;
                	}
                }
            }
        }
        wheelAnimate();// Rotate the wheel
    }// End of updateWheel
    
    /**
     * Each call that has not reached frame x advances the wheel by one update(10) step and returns
     * false. The call that finds currentFrame equal to x shows exactly frame x and returns true,
     * so callers keep calling it on each frame until it does.
     */
    public boolean animateToX(int x)
    {
    	if(x != animWheel.currentFrame)
    	{
    		animWheel.update(10);
            wheelSprite = animWheel.getImage();
    		return false;
    	}
    	else
    	{
            wheelSprite = animWheel.getSpecificImage(x);
    		return true;
    	}
    	
    }
    
    /**
     * Any touch down dismisses the power-up banner, clearing its text, flag and Slot.launchScreen
     * before resume sets state back to Running.
     */
    private void updatePowerUp(List<Input.TouchEvent> touchEvents)
    {
        int len = touchEvents.size();

        for (int i = 0; i < len; i++)
        {
            Input.TouchEvent event = touchEvents.get(i);
            
            // touch down
            if(event.type == Input.TouchEvent.TOUCH_DOWN)
            {
            	PowerUp.powerUpText = "";
            	PowerUp.powerupAchieved = false;
        		Slot.launchScreen = "";
        		resume();
            }
            
        }
    }
    
    //Let the game run
    private void updatePaused(List<Input.TouchEvent> touchEvents)
    {
        // Only touch-up events count, so a press that began before the pause overlay appeared
        // cannot trigger resume or quit.
        int len = touchEvents.size();
        
        for (int i = 0; i < len; i++)
        {
            Input.TouchEvent event = touchEvents.get(i);
            
            // only touch up
            if (event.type != Input.TouchEvent.TOUCH_UP)
                continue;
            
            // user presses the resume button
            if (inBounds(event, 217, 332, 169, 59))
                resume();
            
            
            // user presses the quit button
            if (inBounds(event, 452, 332, 127, 59))
            {
            	// References are dropped before the process is killed.
            	nullify();
            	android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    // The method that exits the achievement screen
    private void updateAchievement(List<Input.TouchEvent> touchEvents)
    {
        // go through all touch events from the last frame
        int len = touchEvents.size();

        // Any touch down dismisses the banner. The text and the unlocked flag are cleared before
        // resume so that updateRunning does not switch straight back to Achievements on the next
        // frame.
        for (int i = 0; i < len; i++)
        {
            Input.TouchEvent event = touchEvents.get(i);
            
            // touch down
            if (event.type == Input.TouchEvent.TOUCH_DOWN)
            {
            	CheckAchievements.achText = "";
                checkAchievements.achievementUnlocked = false;
                
                resume();               
            }
        }
    }

    // called every game loop
    // paints images every instance of the game loop
    
    @Override
    public void paint(float deltaTime)
    {
        // Draw order matters: the background, then the nine reel cells, then the shader over them,
        // then the counters and power-up status, and last the overlay for the current state so it
        // covers everything else.
        Graphics g = game.getGraphics();
        
        g.clearScreen(Color.argb(0xff, 204, 204, 153));
        // draw background
        g.drawImage(Assets.startScreen, 0, 0);
        
        // Animation of sprite
        g.drawImage(currentSprite1, 100, 385);
        g.drawImage(currentSprite2, 100, 450);
        g.drawImage(currentSprite3, 100, 510);
        
        g.drawImage(currentSprite4, 210, 385);
        g.drawImage(currentSprite5, 210, 450);
        g.drawImage(currentSprite6, 210,510);
        
        g.drawImage(currentSprite7, 325, 385);
        g.drawImage(currentSprite8, 325, 450);
        g.drawImage(currentSprite9, 325, 510);
        g.drawImage(Assets.slotShader, 95,399);
        
        g.drawString(Integer.toString(slot.displayCredits2), 67, 438, paint3);
        g.drawString(Integer.toString(slot.displayCredits1), 67, 500, paint3);
        g.drawString(Integer.toString(slot.displayCredits3), 67, 559, paint3);
        
        
        // Display the winnings
        g.drawString(Integer.toString(slot.displayWinnings), 186, 656, paint);
        
        // Display the wallet amount
        g.drawString(Integer.toString(slot.displayCash), 421, 656, paint);
        
        if(slot.powerUp.pIncOdds > 0)
        {
        	g.drawImage(powerupOdd, 281, 351);
        	g.drawString(slot.powerUp.pIncOdds + " Spin(s) Remain", 308, 365, paint6);
        }
        
        if(slot.powerUp.pDoublePayoutSpins > 0)
        {
        	g.drawImage(powerupDouble, 281, 374);
        	g.drawString(slot.powerUp.pDoublePayoutSpins + " Spin(s) Remain", 308, 390, paint6);
        }
        
        // Only when neither power-up has spins left does the faint placeholder text appear, at the
        // same x as the remaining-spins labels.
        if(slot.powerUp.pIncOdds <= 0 && slot.powerUp.pDoublePayoutSpins <= 0)
        {
        	g.drawString("No Power Up Active", 308, 378, paint7);
        }
        
        // Draw the locked button
        if (Slot.disableButtons)
        	g.drawImage(locked, 43, 676);
        
       
        // Draws the UI
        if (state == GameState.Running)
        	drawRunningUI();
        
        if (state == GameState.Paused)
            drawPausedUI(); 
        
        if (state == GameState.LuckyBox)
            drawLuckyBoxUI();
        
        if (state == GameState.Achievements)
            drawAchievementUI();
        
        if (state == GameState.WheelOfFortune)
            drawWheelUI();
        
        if(state == GameState.PowerUp)
        	drawPowerUpUI();
    }

    public void animate()
    {

    	anim.update(10);
        anim2.update(10);
    }
    
    /**
     * It is called from drawRunningUI, so bigWinDisplayed counts down once per paint and the
     * animation stops when it reaches zero.
     */
    public void animateBigWin()
    {
        animBigWin.update(5);
        bigWinSprite = animBigWin.getImage();
        slot.bigWinDisplayed--;
    }
    
    /**
     * When num is from 1 to 5, it wraps WINNER in that many colons on each side; for example, 3
     * gives ":::WINNER:::". Zero or anything above 5 returns the bare word. Each call also steps
     * increment through 0 to 6, so the banner grows and resets across frames.
     */
    public String winnerScreen(int num)
    {
    	String finalText = "WINNER";
    	String colon = ":";
    	
    	while(num <= 5 && num != 0)
    	{
    		finalText = colon + finalText + colon;
    		num--;
    	}
    	
    	if(increment > 5)
    		increment = 0;
		else
			increment++;
    	
		return finalText;
    }
    
    /**
     * The wheel has three phases, checked in order: a countdown after landing, rolling toward the
     * chosen frame, and free spinning. For example, a landing with spins left starts a 100-frame
     * hold and then spins again at update(15). A landing that uses the last spin clears the hold
     * on the next frame and leaves the wheel still.
     */
    public void wheelAnimate()
    {
    	if(slot.miniGame.pauseWheel > 0)
    	{
    		if(slot.miniGame.wheelSpins == 0)
    			slot.miniGame.pauseWheel = 0;
    		else
    			slot.miniGame.pauseWheel--;
    	}
    	else if(slot.miniGame.signalToStop)
    	{
    		if(animateToX(slot.miniGame.wheelX))
    		{
    			slot.miniGame.signalToStop = false;
    			// The payout is settled on the landed frame before the spin count drops, so the
    			// last spin still pays before the continue art appears.
    			slot.miniGame.determineWheelPayout(slot.miniGame.wheelX);
    			slot.miniGame.pauseWheel = 100;
    			slot.miniGame.wheelSpins--;
    		}
    	}
    	else if(slot.miniGame.wheelSpins > 0)
    	{
    		animWheel.update(15);
            wheelSprite= animWheel.getImage();
    	}
    }
 
    
    private void nullify()
    {
    	paint = null;
    	coin = null;
    	winner = null;
        
    	System.gc();
    }
    
    /**
     * Black lines mark every payline with a bet. The green lines are drawn after them, so a line
     * that won shows green over the black.
     */
    private void drawRunningUI()
    {
        Graphics g = game.getGraphics();
        
        // Black line for every payline with credits,
        // green line for every payline that won
        if(slot.displayCredits2 > 0)
        	g.drawRect(83, 430, 340, 3, 0xff000000);
        
        if(slot.displayCredits1 > 0)
        	g.drawRect(83, 490, 340, 3, 0xff000000);
        
        if(slot.displayCredits3 > 0)
        	g.drawRect(83, 550, 340, 3, 0xff000000);
        
        if(slot.tempSlot2Winnings > 0)
        	g.drawRect(83, 430, 340, 3, 0xff00ff00);
        
        if(slot.tempSlot1Winnings > 0)
        	g.drawRect(83, 490, 340, 3, 0xff00ff00);
        
        if(slot.tempSlot3Winnings > 0)
        	g.drawRect(83, 550, 340, 3, 0xff00ff00);
        
        // Show Skip Button
        if (slot.winToggle && slot.displayWinnings > 150) {
            g.drawImage(skipIcon, 59, 636);
        }
        
        // Text On "Big Win" Text
        if(slot.winToggle)
        {
        	// While a win is showing, the pulsing WINNER banner takes the place of the jackpot
        	// figure, and the big-win animation advances as it is drawn.
        	g.drawString(winnerScreen(increment), 238, 302, paint2);
        	
        	// Big Win Animation
            if(slot.bigWinDisplayed > 0)
            {
            	g.drawImage(bigWinSprite, 70,425);
            	animateBigWin();
            }
        }
        else
        	g.drawString(formatter.format(Slot.jackpot) + "0", 238, 302, paint2);
        
        // The payout table is drawn last so it covers the reels and banner when it is open.
        if(showBigPayout)
        	g.drawImage(payoutBig, 0, 114);
    }

    /**
     * It only dims the screen, using alpha 155 out of 255 black.
     */
    private void drawPausedUI()
    {
        Graphics g = game.getGraphics();

        // Darken the entire screen so you can display the Paused screen
        g.drawARGB(155, 0, 0, 0);
    }

    private void drawAchievementUI()
    {
        Graphics g = game.getGraphics();

        // Darken the entire screen
        g.drawARGB(155, 0, 0, 0);

        g.drawImage(achievementBg, 15, 309);
        g.drawString(CheckAchievements.achText, 250, 375, paint4);
    }
    
    private void drawPowerUpUI()
    {
        Graphics g = game.getGraphics();
        
        // Darken the entire screen
        g.drawARGB(155, 0, 0, 0);
        // The banner art and text positions mirror drawAchievementUI, sharing the 15,309
        // background position.
        g.drawImage(powerupBg, 15, 309);
        g.drawString(PowerUp.powerUpText, 242, 378, paint4);
    }

    @Override
    public void pause()
    {
        // Only Running becomes Paused, so pausing during a mini game or banner keeps that overlay
        // in place. The winner clip is held only while a win is showing.
        if (state == GameState.Running)
            state = GameState.Paused;
        
        if (slot.winToggle)
            winner.pause();
    }

    @Override
    public void resume()
    {
        // Paused, Achievements and PowerUp all return to Running. LuckyBox and WheelOfFortune are
        // left as they are, so their mini games continue after a resume.
        if (state == GameState.Paused)
            state = GameState.Running;
        
        if (state == GameState.Achievements)
            state = GameState.Running;
        
        if(state == GameState.PowerUp)
        	state = GameState.Running;
        
        if (!SlotGame.soundDisabled)
            Assets.theme.play();
        
        // The winner clip is restarted only if the win is still on screen.
        if (slot.winToggle){
            winner.play();
        }
    }

    @Override
    public void dispose()
    {
    	
    }

    @Override
    public void backButton()
    {
        android.os.Process.killProcess(android.os.Process.myPid());
        pause();

        if(!SlotGame.soundDisabled)
        	Assets.theme.pause();
    }
    
    // drawing the lucky box UI
    public void drawLuckyBoxUI()
    {
        // The box art is drawn at 44,401, and the three tap areas in updateLuckyBox sit inside it
        // from y 435.
        Graphics g = game.getGraphics();
        g.drawARGB(155, 0, 0, 0);
        g.drawImage(luckyBoxBg, 44, 401);
    }
    
    private void drawWheelUI()
    {
        Graphics g = game.getGraphics();
        g.drawARGB(155, 0, 0, 0);
        g.drawImage(wheelBg, 0, 0);
        g.drawImage(wheelSprite, 43, 267);
        // The continue art appears once no spins are left, which is exactly when a tap on the
        // wheel pays out.
        if(slot.miniGame.wheelSpins == 0)
        	g.drawImage(continueBg, 0, 400);
        g.drawString(Integer.toString(slot.miniGame.wheelSpins), 285, 239, paint5);
        g.drawString(Integer.toString(slot.miniGame.wheelWinnings), 380, 184, paint5); 
    }

    /**
     * This handles the left column. Below 50 all three cells show anim's current frame and anim
     * advances 25 per frame. At exactly 50 the top, middle and bottom take the faces at
     * Slot.random1_0, random1 and random1_1, and a click plays. Above 50 nothing changes, so the
     * column stays put.
     */
    public boolean triggerSpinAnimation1(int x)
    {
    	if(x == 50)
		{
	    	anim.getFrame(Slot.random1);

	        currentSprite1 = anim.getSpecificImage(Slot.random1_0);
	        currentSprite2 = anim.getSpecificImage(Slot.random1);
	        currentSprite3 = anim.getSpecificImage(Slot.random1_1);
	        
	        click.play(1);
		}
		else if(x < 50)
		{
	        currentSprite1 = anim.getImage();
	        currentSprite2 = anim.getImage();
	        currentSprite3 = anim.getImage();

    		// Before 50, the left and right columns both advance the shared anim, so it moves 50
    		// per frame until the left column stops.
    		anim.update(25);
		}
    	
    	return true;
    }
    
    /**
     * This handles the middle column with its own anim2 at a step of 15, settling at 70 on
     * Slot.random2 with random2_0 above and random2_1 below.
     */
    public boolean triggerSpinAnimation2(int x)
    {
    	if(x == 70)
		{
        	anim2.getFrame(Slot.random2);
                    
	        currentSprite4 = anim2.getSpecificImage(Slot.random2_0);
	        currentSprite5 = anim2.getSpecificImage(Slot.random2);
	        currentSprite6 = anim2.getSpecificImage(Slot.random2_1);

	        click.play(1);
		}
		else if(x < 70)
		{
	        currentSprite4 = anim2.getImage();
	        currentSprite5 = anim2.getImage();
	        currentSprite6 = anim2.getImage();

    		anim2.update(15);
		}
    	
    	return true;        
    }
    
    /**
     * This handles the right column. It shares anim with the left, settles at 90 on Slot.random3
     * with random3_0 above and random3_1 below, and is the last column to click.
     */
    public boolean triggerSpinAnimation3(int x)
    {
    	if(x == 90)
		{
	    	anim.getFrame(Slot.random3);
	        currentSprite7 = anim.getSpecificImage(Slot.random3_0);
	        currentSprite8 = anim.getSpecificImage(Slot.random3);
	        currentSprite9 = anim.getSpecificImage(Slot.random3_1);

	        click.play(1);
		}
		else if(x < 90)
		{
	        currentSprite7 = anim.getImage();
	        currentSprite8 = anim.getImage();
	        currentSprite9 = anim.getImage();

    		anim.update(25);
		}
    	
    	return true;
    }
    // End of Screen Code
    
    void goToStore()
    {
    	// Pausing first moves Running to Paused and holds the winner clip before the store screen
    	// takes over.
    	pause();
    	game.setScreen(new Store(game));
    }
}
