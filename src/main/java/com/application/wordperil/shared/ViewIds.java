/*
 * Republishes view ids from R.id as public constants so code can look up views through this class,
 * as SplashActivity does with loadText and free. Each field holds the same int as the R.id entry
 * it names, so the matching id must be declared in some resource or this class fails to build.
 */
package com.application.wordperil.shared;

public final class ViewIds {
	public static final int banner = R.id.banner;
	public static final int skipPuzzle = R.id.skipPuzzle;
	public static final int freeLetter2 = R.id.freeLetter2;
	public static final int freeLetter1 = R.id.freeLetter1;
	/**
	 * SplashActivity hides the view found with this id when the package name contains "pro" in any
	 * case, and its loadText TextView receives "Adding new puzzles..." when the database version
	 * changed.
	 */
	public static final int free = R.id.free;
	public static final int loadText = R.id.loadText;
	public static final int gameStatusBar = R.id.gameStatusBar;
	public static final int statusBar = R.id.statusBar;
	/**
	 * Shares its name with LayoutIds.keyboard but refers to an id resource, not a layout, so the
	 * two are not interchangeable.
	 */
	public static final int keyboard = R.id.keyboard;
	public static final int layout_root = R.id.layout_root;
	public static final int gameBar = R.id.gameBar;
	public static final int controlBar = R.id.controlBar;
	public static final int gameIcon = R.id.gameIcon;
	public static final int btnMenu = R.id.btnMenu;
	public static final int imgLine = R.id.imgLine;
	public static final int puzzle_area = R.id.puzzle_area;
	public static final int splash = R.id.splash;
	public static final int loadProgressBar = R.id.loadProgressBar;
	public static final int statusBarView = R.id.statusBarView;
	public static final int mainView = R.id.mainView;
	public static final int high_scores_table = R.id.high_scores_table;
	
	/**
	 * The free-letter and skip-puzzle controls each get a group, image and cash-text id;
	 * freeLetter1's ids follow the skip-puzzle group id rather than sitting together, so search by
	 * name rather than position.
	 */
	public static final int groupFreeLetter2 = R.id.groupFreeLetter2;
	public static final int imgFreeLetter2 = R.id.imgFreeLetter2;
	public static final int txtFreeLetter2Cash = R.id.txtFreeLetter2Cash;
	
	public static final int groupSkipPuzzle = R.id.groupSkipPuzzle;
	public static final int groupFreeLetter1 = R.id.groupFreeLetter1;
	public static final int imgFreeLetter1 = R.id.imgFreeLetter1;
	public static final int txtFreeLetter1Cash = R.id.txtFreeLetter1Cash;
	
	public static final int imgSkipPuzzle = R.id.imgSkipPuzzle;
	public static final int txtSkipPuzzleCash = R.id.txtSkipPuzzleCash;
	
	/**
	 * The lbl and txt ids pair up by suffix, such as lblTokenBonus with txtTokenBonus, though
	 * lblNextLevel, lblCurrentLevel and lblCongrats have no txt partner.
	 */
	public static final int lblTokenBonus = R.id.lblTokenBonus;
	public static final int txtTokenBonus = R.id.txtTokenBonus;
	public static final int txtStartingCash = R.id.txtStartingCash;
	public static final int lblStartingCash = R.id.lblStartingCash;
	public static final int lblNextLevel = R.id.lblNextLevel;
	public static final int imgTrophy = R.id.imgTrophy;
	public static final int lblFinalCash = R.id.lblFinalCash;
	public static final int lblFinalBank = R.id.lblFinalBank;
	public static final int txtFinalBank = R.id.txtFinalBank;
	public static final int txtFinalCash = R.id.txtFinalCash;
	public static final int lblTotalBank = R.id.lblTotalBank;
	public static final int txtTotalBank = R.id.txtTotalBank;
	public static final int lblCurrentLevel = R.id.lblCurrentLevel;
	public static final int lblCongrats = R.id.lblCongrats;
	public static final int wordPerilLogo = R.id.wordPerilLogo;
	public static final int high_scores_img = R.id.high_scores_img;
	public static final int player_name_edit = R.id.player_name_edit;
	
	public static final int player_name_label = R.id.player_name_label;
	
	public static final int save_button = R.id.save_button;
	public static final int rank_text = R.id.rank_text;
	
	public static final int rank_label = R.id.rank_label;
	
	/**
	 * The high-score ids cover a toggle, a scroll container and separate local and global ids;
	 * high_scores_table and high_scores_img sit earlier in the class.
	 */
	public static final int high_score_toggle = R.id.high_score_toggle;
	public static final int high_score_toggle_text = R.id.high_score_toggle_text;
	public static final int high_scores_scroll = R.id.high_scores_scroll;
	public static final int high_score_group = R.id.high_score_group;
	public static final int local_high_scores = R.id.local_high_scores;
	public static final int global_high_scores = R.id.global_high_scores;
	public static final int high_score_img_group = R.id.high_score_img_group;
	public static final int btnHighScores = R.id.btnHighScores;
	
	/**
	 * Twenty-six letter button ids, buttonA through buttonZ in alphabetical order, one per letter
	 * of the English alphabet; adding or removing a letter key means changing this list and the id
	 * it mirrors together.
	 */
	public static final int buttonA = R.id.buttonA;
	public static final int buttonB = R.id.buttonB;
	public static final int buttonC = R.id.buttonC;
	public static final int buttonD = R.id.buttonD;
	public static final int buttonE = R.id.buttonE;
	public static final int buttonF = R.id.buttonF;
	public static final int buttonG = R.id.buttonG;
	public static final int buttonH = R.id.buttonH;
	public static final int buttonI = R.id.buttonI;
	public static final int buttonJ = R.id.buttonJ;
	public static final int buttonK = R.id.buttonK;
	public static final int buttonL = R.id.buttonL;
	public static final int buttonM = R.id.buttonM;
	public static final int buttonN = R.id.buttonN;
	public static final int buttonO = R.id.buttonO;
	public static final int buttonP = R.id.buttonP;
	public static final int buttonQ = R.id.buttonQ;
	public static final int buttonR = R.id.buttonR;
	public static final int buttonS = R.id.buttonS;
	public static final int buttonT = R.id.buttonT;
	public static final int buttonU = R.id.buttonU;
	public static final int buttonV = R.id.buttonV;
	public static final int buttonW = R.id.buttonW;
	public static final int buttonX = R.id.buttonX;
	public static final int buttonY = R.id.buttonY;
	public static final int buttonZ = R.id.buttonZ;
	
	public static final int hint_text = R.id.hint_text;
	
	public static final int cash_label = R.id.cash_label;
	
	/**
	 * Labels and amounts for level and bank share this block with levelTotals, which is a view id
	 * distinct from the LayoutIds.level_totals layout.
	 */
	public static final int level_number = R.id.level_number;
	public static final int level_label = R.id.level_label;
	public static final int bank_label = R.id.bank_label;
	public static final int bank_amount = R.id.bank_amount;
	public static final int levelTotals = R.id.levelTotals;
	public static final int btnRules = R.id.btnRules;
	
	/**
	 * The remaining btn ids continue the set begun by btnMenu, btnHighScores and btnRules above.
	 */
	public static final int btnSettings = R.id.btnSettings;
	public static final int btnNewGame = R.id.btnNewGame;
	public static final int btnEmail = R.id.btnEmail;
	public static final int btnExit = R.id.btnExit;
	public static final int btnUpgrade = R.id.btnUpgrade;
	public static final int btnSounds = R.id.btnSounds;
}
