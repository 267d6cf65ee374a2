/*
 * Activity listing local or global high scores, with controls for the player name, score sending
 * and rank. onCreate reads the lite flag and screen size from intent extras, opens a
 * HighScoresDatabase and builds the views. onResume reopens the database and restores the device
 * id, name and send flag from the default shared preferences and the score type from this
 * activity's own preferences, which redraws the table; onPause saves them and closes the database.
 * The activity listens to both the database and the PlayerNameRequest, and most setters take a
 * force flag that pushes a value into the views even when it is unchanged.
 */
package com.application.wordperil.shared;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighScores extends Activity
  implements ResultListener, HighScoreListener {
  /**
   * Sentinel rank for a device with no place in the scores; setRank shows notRankedLabel for it.
   */
  private final int unranked = -1;
  /**
   * NEW means the name field is editable and the button saves; EDIT locks the field, and the
   * button then only unlocks it.
   */
  private EditMode editState = EditMode.NEW;
  private boolean isLite = true;
  private boolean sendScores = false;
  private int rank = unranked;
  private HighScoreType scoreType = HighScoreType.LOCAL_HIGH_SCORES;
  private final String saveLabel = "Save";
  private final String editLabel = "Edit";
  private final String notRankedLabel = "Not ranked";
  private final String defaultName = "";
  private final String defaultDeviceId = "";
  private final String savingMessage = "Saving Player Name...";
  // Preferences
  private final String prefDeviceIdKey = "DeviceID";
  private final String prefDeviceNameKey = "DeviceName";
  private final String prefSendScoresKey = "SendHighScores";
  /**
   * Kept in getPreferences, not in the default shared preferences that hold the other three keys.
   */
  private final String prefScoreTypeKey = "HighScoreType";
  /**
   * An empty id means no registered player; setDeviceId then disables the send toggle and the rank
   * views.
   */
  private String deviceId = "";
  private String deviceName = "";
  // Views
  private InflatableLayout contentBar = null;
  private HighScoresDatabase scoreManager = null;
  private PlayerNameRequest nameSaver = null;
  private EditText playerNameEdit = null;
  private Button saveButton = null;
  private TextView toggleLabel = null;
  ToggleButton sendToggle = null;
  private TextView rankLabel = null;
  private TextView rankText = null;
  private RadioGroup scoreTypeGroup = null;
  private TableLayout scoresTable = null;
  private ImageView gameIcon = null;
  private Typeface font = null;
  private ScreenSize screenSize = null;

  private String scoreNameFor(HighScoreEntry entry, HighScoreType scoreType) {
    // In the local list every entry is shown under the current player name; in the global list
    // each entry shows the name stored with it.
    return (scoreType == HighScoreType.LOCAL_HIGH_SCORES ? deviceName : entry.getDeviceName());
  }

  private void setRank(int newRank, boolean force) {
    // force redraws the label even when the rank is unchanged; for example, 3 becomes "#3" and
    // unranked becomes "Not ranked".
    if ((rank != newRank) || force) {
      rank = newRank;
      if (rank == unranked) {
        rankText.setText(notRankedLabel);
      }
      else {
        String msg = "#" + Integer.toString(newRank);
        rankText.setText(msg);
      }
    }
  }

  private void addEmptyCell(TableRow row, TableRow.LayoutParams lp) {
    TextView cell = new TextView(this);
    cell.setLayoutParams(lp);
    row.addView(cell);
  }

  /**
   * Checking the radio button keeps the group in step with the type, and refreshScores then
   * redraws the table, so a forced call refills it even when the type is the same.
   */
  void setScoreType(HighScoreType newScoreType, boolean force) {
    if ((scoreType != newScoreType) || force) {
      scoreType = newScoreType;
      switch (scoreType) {
        case LOCAL_HIGH_SCORES:
          scoreTypeGroup.check(ViewIds.local_high_scores);
          break;
        case GLOBAL_HIGH_SCORES:
          scoreTypeGroup.check(ViewIds.global_high_scores);
          break;
        default:
          break;
          // do nothing
      }
      refreshScores();
    }
  }

  private void addRankCell(HighScoreEntry entry, HighScoreType scoreType, TableRow row, TableRow.LayoutParams lp) {
    TextView cell = new TextView(this);
    cell.setLayoutParams(lp);
    String text = entry.getRankText();
    cell.setTextColor(colorFor(entry, scoreType));
    // Rank text is the largest in the row, 20 scaled, against 18 for name and bank and 10 for date
    // and level.
    int textSize = ScreenScale.scaleRound(screenSize, 20);
    int padding = ScreenScale.scaleRound(screenSize, 5);
    cell.setText(text);
    cell.setTextSize(textSize);
    cell.setPadding(padding, padding, padding, padding);
    row.addView(cell);
  }
  /**
   * Each entry takes two table rows: rank, name and bank on the first; date, an empty spacer and
   * level on the second, so the level sits under the bank column. A divider comes before every
   * entry except the first.
   */
  @SuppressLint("InlinedApi")
  private void addScoreRow(HighScoreEntry entry, HighScoreType scoreType, boolean hasDivider) {
    if (hasDivider) {
      addDivider();
    }
    TableRow row = new TableRow(this);
    TableRow.LayoutParams lp = new TableRow.LayoutParams(
        TableRow.LayoutParams.MATCH_PARENT,
        TableRow.LayoutParams.WRAP_CONTENT);
    row.setLayoutParams(lp);
    int padding = ScreenScale.scaleRound(screenSize, 5);
    row.setPadding(0, 0, padding, 0);
    // Create cells
    addRankCell(entry, scoreType, row, lp);
    addNameCell(entry, scoreType, row, lp);
    addScoreCell(entry, scoreType, row, lp);
    // Add to table
    scoresTable.addView(row);
    // Add second row
    row = new TableRow(this);
    row.setLayoutParams(lp);
    row.setPadding(0, 0, padding, 0);
    // Create cells
    addDateCell(entry, scoreType, row, lp);
    addEmptyCell(row, lp);
    addLevelCell(entry, scoreType, row, lp);
    // Add to table
    scoresTable.addView(row);
  }

  private void setDeviceId(String id, boolean force) {
    // An empty id resets to NEW with the toggle and rank disabled; any other id looks up its rank,
    // locks the name in EDIT and enables both. The rank lookup is always forced, while force is
    // only passed on to setEditState.
    if (!deviceId.equals(id) || force) {
      deviceId = id;
      if (deviceId.equals("")) {
        setEditState(EditMode.NEW, force);
        setEditEnabled(false);
        setRankEnabled(false);
      }
      else {
        updateRank(true);
        setEditState(EditMode.EDIT, force);
        setEditEnabled(true);
        setRankEnabled(true);
      }
    }
  }

  private void updateRank(boolean force) {
    setRank(scoreManager.getRankForDeviceId(deviceId), force);
  }

  void setSendScores(boolean sendHighScores, boolean force) {
    if ((sendScores != sendHighScores) || force) {
      sendScores = sendHighScores;
      sendToggle.setChecked(sendScores);
    }
  }

  private int colorFor(HighScoreEntry entry, HighScoreType scoreType) {
    String entryDeviceId = entry.getDeviceId();
    // Only in the global list is the player's own entry picked out, by matching its device id to
    // this device's; in the local list every entry gets the second color.
    boolean isUserDevice = (scoreType == HighScoreType.GLOBAL_HIGH_SCORES) && entryDeviceId.equals(deviceId);
    return (isUserDevice ? -2845417 : -1);
  }

  private void addNameCell(HighScoreEntry entry, HighScoreType scoreType, TableRow row, TableRow.LayoutParams lp) {
    String text = scoreNameFor(entry, scoreType);
    TextView cell = new TextView(this);
    cell.setLayoutParams(lp);
    cell.setText(text);
    int textSize = ScreenScale.scaleRound(screenSize, 18);
    int padding = ScreenScale.scaleRound(screenSize, 5);
    cell.setTextSize(textSize);
    cell.setPadding(padding, padding, padding, padding);
    cell.setEms(8);
    cell.setTextColor(colorFor(entry, scoreType));
    row.addView(cell);
  }

  private void setDeviceName(String name, boolean force) {
    if (!deviceName.equals(name) || force) {
      deviceName = name;
      playerNameEdit.setText(deviceName);
    }
  }

  private void setRankEnabled(boolean status) {
    rankLabel.setEnabled(status);
    rankText.setEnabled(status);
  }

  /**
   * True when at least one character is not a space: "" and "   " fail, " Al" passes. Only the
   * space character is checked, so a name made only of tabs passes.
   */
  private boolean isValidName(String name) {
    boolean valid = false;
    int n = name.length();
    for (int i = 0; i < n; i++) {
      if (name.charAt(i) != ' ') {
        valid = true;
        break;
      }
    }
    return valid;
  }

  private void addScoreCell(HighScoreEntry entry, HighScoreType scoreType, TableRow row, TableRow.LayoutParams lp) {
    String text = entry.getBankText();
    TextView cell = new TextView(this);
    cell.setLayoutParams(lp);
    cell.setText(text);
    int textSize = ScreenScale.scaleRound(screenSize, 18);
    int padding = ScreenScale.scaleRound(screenSize, 5);
    cell.setTextSize(textSize);
    cell.setPadding(padding, padding, padding, padding);
    cell.setGravity(Gravity.RIGHT);
    cell.setTextColor(colorFor(entry, scoreType));
    row.addView(cell);
  }

  private void setEditEnabled(boolean status) {
    toggleLabel.setEnabled(status);
    sendToggle.setEnabled(status);
  }

  private void loadPrefs() {
    // User preferences
    SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    // Set values
    setDeviceId(myPrefs.getString(prefDeviceIdKey, defaultDeviceId), true);
    setDeviceName(myPrefs.getString(prefDeviceNameKey, defaultName), true);
    setSendScores(myPrefs.getBoolean(prefSendScoresKey, false), true);
  }

  private void addDateCell(HighScoreEntry entry, HighScoreType scoreType, TableRow row, TableRow.LayoutParams lp) {
    String text = entry.getDateText();
    TextView cell = new TextView(this);
    cell.setLayoutParams(lp);
    cell.setText(text);
    int textSize = ScreenScale.scaleRound(screenSize, 10);
    int padding = ScreenScale.scaleRound(screenSize, 5);
    cell.setTextSize(textSize);
    cell.setPadding(padding, padding, padding, padding);
    cell.setTextColor(colorFor(entry, scoreType));
    row.addView(cell);
  }

  @Override
  public void showResult(String result) {
    // An empty reply is ignored. Id and name are read from the first object of a JSON array, under
    // "ID" and the same "DeviceName" key used in preferences. An empty array or a missing key
    // throws JSONException, which is only logged. If the id parses but the name does not, the id
    // has already been applied.
    if (result.length() > 0) {
      try {
        JSONArray jArray = new JSONArray(result);
        JSONObject json_data = jArray.getJSONObject(0);
        setDeviceId(json_data.getString("ID"), false);
        setDeviceName(json_data.getString(prefDeviceNameKey), false);
        setEditState(EditMode.EDIT, false);
      } 
      catch (JSONException e){
        Log.e("log_tag", "Error parsing data "+e.toString());
      }
    }
  }

  private void loadScoreType() {
    SharedPreferences myPrefs = getPreferences(MODE_PRIVATE);
    // The type is stored as its ordinal, so the value indexes HighScoreType.values(); the default
    // is the local list, and the forced set refills the table on every resume.
    int defaultValue = HighScoreType.LOCAL_HIGH_SCORES.ordinal();
    int value = myPrefs.getInt(prefScoreTypeKey, defaultValue);
    setScoreType(HighScoreType.values()[value], true);
  }

  private void addLevelCell(HighScoreEntry entry, HighScoreType scoreType, TableRow row, TableRow.LayoutParams lp) {
    String text = entry.getLevelText();
    TextView cell = new TextView(this);
    cell.setLayoutParams(lp);
    cell.setText(text);
    int textSize = ScreenScale.scaleRound(screenSize, 10);
    int padding = ScreenScale.scaleRound(screenSize, 5);
    cell.setTextSize(textSize);
    cell.setPadding(padding, padding, padding, padding);
    cell.setGravity(Gravity.RIGHT);
    cell.setTextColor(colorFor(entry, scoreType));
    row.addView(cell);
  }

  @Override
  public void showError(String message) {
    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    alertDialog.setTitle("Could not save user name on server");
    alertDialog.setMessage(message);
    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new HighScoresCancelListener(this, alertDialog));
    alertDialog.show();
  }

  /**
   * Saves id, name and send flag to the default shared preferences with a synchronous commit;
   * onPause calls this before closing the database.
   */
  private void savePrefs() {
    // User preferences
    SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    SharedPreferences.Editor editor = myPrefs.edit();
    // Set values
    editor.putString(prefDeviceIdKey, deviceId);
    editor.putString(prefDeviceNameKey, deviceName);
    editor.putBoolean(prefSendScoresKey, sendScores);
    // Update
    editor.commit();
  }

  private void saveScoreType() {
    SharedPreferences myPrefs = getPreferences(MODE_PRIVATE);
    SharedPreferences.Editor editor = myPrefs.edit();
    editor.putInt(prefScoreTypeKey, scoreType.ordinal());
    editor.commit();
  }

  /**
   * The high_scores layout is inflated into a bare InflatableLayout that becomes the content view;
   * this must run before initViews, whose findViewById calls look inside it.
   */
  private void initContent() {
    contentBar = new InflatableLayout(this, null);
    contentBar.inflateLayout(this, LayoutIds.high_scores);
    setContentView(contentBar);
  }

  private void initViews() {
    // Loaded first because the init methods below apply it to their labels.
    font = Typeface.createFromAsset(getAssets(), "dephun2.ttf");
    // Player
    initPlayerName();
    // Buttons
    initSaveButton();
    initToggle();
    initRankViews();
    // Game icon
    initGameIcon();
    // Scores list
    initScoreTypeGroup();
    // Fills the table at once with the default local list, using the scoreManager and screenSize
    // set earlier in onCreate.
    initTable();
  }

  private void initGameIcon() {
    gameIcon = (ImageView)findViewById(ViewIds.gameIcon);
    // The full version keeps the image from the layout; only the lite version swaps in the free
    // icon.
    if (isLite) {
      gameIcon.setImageResource(DrawableResources.icon_free);
    }
  }

  private void initScoreTypeGroup() {
    scoreTypeGroup = (RadioGroup)findViewById(ViewIds.high_score_group);
    scoreTypeGroup.setOnCheckedChangeListener(new HighScoresRadioListener(this));
    // Radio buttons
    RadioButton localHighScores = (RadioButton)findViewById(ViewIds.local_high_scores);
    RadioButton globalHighScores = (RadioButton)findViewById(ViewIds.global_high_scores);
    // Fonts
    localHighScores.setTypeface(font);
    globalHighScores.setTypeface(font);
  }

  private void initRankViews() {
    // Rank Views
    rankLabel = (TextView)findViewById(ViewIds.rank_label);
    rankText = (TextView)findViewById(ViewIds.rank_text);
    rankLabel.setTypeface(font);
  }

  private void initToggle() {
    // Editable fields
    toggleLabel = (TextView)findViewById(ViewIds.high_score_toggle_text);
    toggleLabel.setTypeface(font);
    // Toggle
    sendToggle = (ToggleButton)findViewById(ViewIds.high_score_toggle);
    sendToggle.setOnClickListener(new HighScoresToggleClickListener(this));
  }

  private void initTable() {
    scoresTable = (TableLayout)findViewById(ViewIds.high_scores_table);
    refreshScores();
  }

  /**
   * Local scores fill the table at once; global scores are uploaded first and the table fills in
   * onComplete or onError.
   */
  private void refreshScores() {
    switch (scoreType) {
      case LOCAL_HIGH_SCORES:
        populateTable();
        break;
      case GLOBAL_HIGH_SCORES:
        scoreManager.uploadScores(deviceId, sendScores);
        break;
      default:
        break;
    }
  }

  /**
   * Cleared first so a redraw does not append a second copy of the rows; for 3 entries the table
   * ends with 3 row pairs and 2 dividers, 8 children in all.
   */
  private void populateTable() {
    // Clear prior rows
    scoresTable.removeAllViews();
    // Reload
    HighScoreList scoreList = scoreManager.loadScores(scoreType);
    for (int i = 0; i < scoreList.getCount(); i++) {
      boolean hasDivider = (i != 0);
      HighScoreEntry entry = scoreList.getEntry(i);
      addScoreRow(entry, scoreType, hasDivider);
    }
  }

  private void initSaveButton() {
    saveButton = (Button)findViewById(ViewIds.save_button);
    saveButton.setOnClickListener(new HighScoresSaveClickListener(this));
  }
  /**
   * In NEW mode the button submits the typed name; in EDIT mode it only unlocks the field, and the
   * next press saves.
   */
  final void onSaveClicked() {
    if (editState == EditMode.NEW) {
      saveName();
    }
    else {
      setEditState(EditMode.NEW, false);
    }
  }

  private void initPlayerName() {
    // Fields
    TextView playerLabel = (TextView)findViewById(ViewIds.player_name_label);
    playerLabel.setTypeface(font);
    // Player name edit field
    playerNameEdit = (EditText)findViewById(ViewIds.player_name_edit);
    playerNameEdit.setOnKeyListener(new HighScoresEnterKeyListener(this));
  }
  @SuppressLint("InlinedApi")
  private void addDivider() {
    ImageView divider = new ImageView(this);
    divider.setImageResource(DrawableResources.line);
    int height = ScreenScale.scaleRound(screenSize, 20);
    divider.setScaleType(ImageView.ScaleType.FIT_XY);
    TableRow.LayoutParams lp = new TableRow.LayoutParams(
        TableRow.LayoutParams.MATCH_PARENT,
        height);
    divider.setLayoutParams(lp);
    scoresTable.addView(divider);
  }
  final void saveName() {
    // Hide soft keyboard
    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    // The keyboard is hidden before validation, so it is gone whether the name is submitted or the
    // error dialog appears.
    imm.hideSoftInputFromWindow(playerNameEdit.getWindowToken(), 0);
    String name = playerNameEdit.getText().toString();
    if (isValidName(name)) {
      // Sent with the current deviceId, which is empty when the device has no registered player.
      nameSaver.submitPlayer(deviceId, name);
    }
    else {
      showInvalidNameDialog();
    }
  }

  private void showInvalidNameDialog() {
    HighScoresDismissListener clicker = new HighScoresDismissListener(this);
    AlertDialog.Builder builder = new AlertDialog.Builder(this); 
    builder.setMessage("You must enter a valid name.");        
    builder.setPositiveButton("OK", clicker);        
    builder.show();
  }

  @Override
  public void onComplete() {
    // The rank is refreshed after the table and unforced, so the label changes only when the rank
    // moved.
    populateTable();
    updateRank(false);
  }

  public void setEditState(EditMode editMode, boolean force) {
    if ((editState != editMode) || force) {
      editState = editMode;
      switch (editState) {
        case NEW:
          saveButton.setText(saveLabel);
          playerNameEdit.setFocusableInTouchMode(true);
          playerNameEdit.setFocusable(true);
          playerNameEdit.setEnabled(true);
          break;
        case EDIT:
          saveButton.setText(editLabel);
          playerNameEdit.setFocusableInTouchMode(false);
          playerNameEdit.setFocusable(false);
          playerNameEdit.setEnabled(false);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onError(String message) {
    // The table is drawn from the database before the dialog, so the list is redrawn from whatever
    // the database holds even though the request failed.
    populateTable();
    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    alertDialog.setTitle("Could not retrieve latest High Scores");
    alertDialog.setMessage(message);
    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new HighScoresCancelListener(this, alertDialog));
    alertDialog.show();
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The hardware volume keys adjust the music stream while this screen is shown.
    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    Bundle extras = getIntent().getExtras();
    String pkgName = getPackageName();
    // Without extras the activity falls back to lite and SW_320. If extras exist but lack a key,
    // Bundle gives false and 0, so the full version and the first ScreenSize constant are used.
    if (extras != null) {
      isLite = extras.getBoolean(pkgName + ".LiteVersion");
      int ordinalValue = extras.getInt(pkgName + ".ScreenSize");
      screenSize = ScreenSize.values()[ordinalValue];
    }
    else {
      isLite = true;
      screenSize = ScreenSize.SW_320;
    }
    // Opened before initViews because initTable fills the table from it.
    scoreManager = new HighScoresDatabase(this, this, isLite);
    scoreManager.openDatabase();
    nameSaver = new PlayerNameRequest(this, this, savingMessage);
    // Form
    initContent();
    initViews();
  }
  @Override
  protected void onPause() {
    // Save current score type
    saveScoreType();
    // Save values
    savePrefs();
    scoreManager.closeDatabase();
    super.onPause();
  }
  @Override
  protected void onResume() {
    super.onResume();
    // Reopened before loading, since setDeviceId looks up the rank and loadScoreType redraws the
    // table, both through scoreManager.
    scoreManager.openDatabase();
    // Load values
    loadPrefs();
    loadScoreType(); // restore table
  }
  @Override
  protected void onStop() {
    super.onStop();
    scoreManager.closeDatabase();
  }
}
