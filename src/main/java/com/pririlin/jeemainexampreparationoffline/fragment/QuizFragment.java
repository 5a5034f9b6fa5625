/*
 * Runs one quiz of a category, with an optional per-question countdown and read-aloud questions.
 * onCreate reads the timer settings from the "mysettings" preferences, loads the category from the
 * database and starts a text-to-speech engine. onViewCreated does one of two things: it shows the
 * score card when the category is solved or every quiz is answered, or it points the animator at
 * the first unsolved quiz; it then wires up progress, countdown and the play button. showQuestion
 * is the per-question step: it updates progress, restarts the countdown, builds the spoken text
 * into speechBuffer and stops any running speech. The play button hands that text to SpeakTask,
 * and the engine's onDone callback resets the button; readyToPlay is the state these paths share.
 */
package com.pririlin.jeemainexampreparationoffline.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewAnimator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pririlin.jeemainexampreparationoffline.R;
import com.pririlin.jeemainexampreparationoffline.model.Category;
import com.pririlin.jeemainexampreparationoffline.model.Player;
import com.pririlin.jeemainexampreparationoffline.model.quiz.OptionsQuiz;
import com.pririlin.jeemainexampreparationoffline.widget.AvatarView;
import com.pririlin.jeemainexampreparationoffline.widget.quiz.AbsQuizView;

import quiz.core.base.activity.QuizActivity;
import quiz.core.base.adapter.QuizAdapter;
import quiz.core.base.adapter.ScoreAdapter;
import quiz.core.base.helper.AppHelper;
import quiz.core.base.helper.DatabaseHelper;
import quiz.core.base.listener.LocaleClickListener;
import quiz.core.base.listener.RestoreStateListener;
import quiz.core.base.theme.Theme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnInitListener because the TextToSpeech constructor in onCreate reports readiness
 * asynchronously through onInit.
 */
public class QuizFragment extends Fragment implements TextToSpeech.OnInitListener{

    public AdapterViewAnimator quizView;
    public QuizCompletionListener completionListener;
    public Category category;
    public ScoreAdapter scoreAdapter;
    public QuizAdapter quizAdapter;
    /**
     * Shared by every instance and overwritten by each newInstance call, unlike the per-fragment
     * "QuizId" argument.
     */
    public static int quizId;
    /**
     * Raw preference strings, empty when unset; startCountdown parses them as whole numbers.
     */
    public String hours,minutes,seconds;
    public Boolean timerEnabled = false;
    public CountdownView countdownView;
    /**
     * Set when the fragment object is constructed; showResult measures elapsed time from here and
     * then moves it forward.
     */
    public long startTimeMillis = System.currentTimeMillis();
    public TextToSpeech textToSpeech;
    /**
     * Stays null until showQuestion builds text for a question index below questionCount; the play
     * button does nothing while it is null.
     */
    public StringBuffer speechBuffer;
    public ImageView playButton;
    /**
     * True means the next tap starts speech; false means speech is running and the next tap stops
     * it.
     */
    public  Boolean readyToPlay = true;
    /**
     * Id of the last chunk SpeakTask queued. SpeakTask writes it on a background thread and the
     * main thread reads it, hence volatile.
     */
    public volatile String utteranceId="0";
    /**
     * Index of the question on screen, -1 before the first showQuestion; the countdown tags itself
     * with it.
     */
    public int currentQuestion = -1;
    public FirebaseAnalytics analytics;
    public int questionCount;
    public TextView progressText;
    public ProgressBar progressBar;
    public boolean adsRemoved = false;

    /**
     * Puts the category name under the Category class's simple name and the id under "QuizId";
     * onCreate and showResult read them back from the arguments. The listener is set directly on
     * the instance.
     */
    public static QuizFragment newInstance(String categoryName, QuizCompletionListener listener, int id) {

        if (categoryName == null) {
            throw new IllegalArgumentException("The category can not be null");
        }

        Bundle args = new Bundle();
        args.putString(Category.class.getSimpleName(), categoryName);
        args.putInt("QuizId",id);
        // quizId is static, so it holds the id of the most recently created fragment. showResult
        // reads the fragment's own id from the arguments.
        quizId=id;
        QuizFragment fragment = new QuizFragment();
        fragment.completionListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Arguments and preferences are read before super.onCreate; getContext is already usable
        // because the fragment is attached by this point.
        String categoryName = getArguments().getString(Category.class.getSimpleName());
        hours = getPreference("HOURS",getContext());
        minutes = getPreference("MINUTES",getContext());
        seconds = getPreference("SECONDS",getContext());

        // The timer stays off unless TIMERSETTING was saved as true.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        timerEnabled = sharedPreferences.getBoolean("TIMERSETTING", false);

        int id = getArguments().getInt("QuizId");
        // The category is looked up by both name and quiz id, so the same name with another id
        // gives another quiz set.
        category = DatabaseHelper.getCategory(getActivity(), categoryName,id);

        super.onCreate(savedInstanceState);

        //get firebase analytics
        analytics = FirebaseAnalytics.getInstance(getActivity());
        // Passing this as the listener makes the engine call onInit once it is ready or has
        // failed.
        textToSpeech = new TextToSpeech(getActivity(), this);

        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(final String utteranceId) {
                // The engine reports on its own thread, so the check and the button change run on
                // the main thread.
                playButton.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the id of the last queued chunk resets the button. For example,
                        // with chunks "0", "1" and "2" queued, onDone for "0" and "1" changes
                        // nothing, and onDone for "2" stops the engine and shows the play icon
                        // again.
                        if(!QuizFragment.this.utteranceId.isEmpty()){
                            if(QuizFragment.this.utteranceId.equals(utteranceId)){
                                readyToPlay = true;
                                textToSpeech.stop();
                                playButton.setImageResource(R.drawable.ic_play);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The category's theme wraps the inflater, so the layout picks up that category's style.
        Theme theme = category.theme;

        LayoutInflater themedInflater = LayoutInflater.from(new ContextThemeWrapper(getActivity(), theme.styleId));
        return themedInflater.inflate(R.layout.fragment_quiz, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        quizView = (AdapterViewAnimator) view.findViewById(R.id.quiz_view);

        SharedPreferences settings = getActivity().getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        //if advertisements were removed
        int remove_ads = settings.getInt("removeadvertisements", 0);
        if(remove_ads == 1)
            adsRemoved = true;
        else
            adsRemoved = false;

        Log.d(getString(R.string.app_name), "Loaded data: tank = " + adsRemoved);

        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        Boolean userEUShowOptions = false;

        // The preference key comes from a string resource; when nothing is stored the value is
        // false and the else branch runs.
        String userEUShowOptionsValue = getActivity().getResources().getString(R.string.userEUShowOptionsValue);
        userEUShowOptions = Boolean.valueOf(getActivity().getSharedPreferences("mysettings", Context.MODE_PRIVATE)
                .getBoolean(userEUShowOptionsValue, false));

        AdRequest adRequest = null;
        if (userEUShowOptions) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            adRequest = adRequestBuilder.build();
        } else {
            // The extra "npa" = "1" asks AdMob for non-personalized ads. This is used whenever the
            // stored flag is false.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder = adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class,extras);
            adRequest = adRequestBuilder.build();
        }
        Arrays.asList("F20C2D08B09594667451A2B5A39C2D31","8A1644F6BABC8FED8C8963EB384B9F11");
        // The ad is requested in every case; when adsRemoved is set, its child views are cleared
        // right afterwards.
        mAdView.loadAd(adRequest);

        //If advertisements removed then hide advertisements view.
        if(adsRemoved){
            mAdView.removeAllViews();
        }

        // Finished means the solved flag is set or the first unsolved position equals the quiz
        // count. For example, 10 quizzes with first unsolved position 10 means all are answered.
        // The listener is cast to QuizActivity, so it must be that activity.
        if (category.solved||category.quizzes.size()==category.getFirstUnsolvedQuizPosition()) {
            showResult();

            if (completionListener != null) {
                 ((QuizActivity) completionListener).onQuizCompleted();
            }

        } else {
            // An adapter left over from an earlier view of this fragment is reused instead of
            // rebuilt.
            if (quizAdapter == null) {
                this.quizAdapter = new QuizAdapter(getActivity(), category);
            }

            quizView.setAdapter(quizAdapter);

            // Resumes at the first unanswered quiz instead of the start.
            quizView.setSelection(category.getFirstUnsolvedQuizPosition());
        }

        // Below Lollipop the animator keeps its default transitions.
        if (AppHelper.isLowerThan(Build.VERSION_CODES.LOLLIPOP)) {

        }
        else {
            quizView.setInAnimation(getActivity(), R.animator.slide_in_bottom);
            quizView.setOutAnimation(getActivity(), R.animator.slide_out_top);
        }

        AvatarView avatarView = (AvatarView) view.findViewById(R.id.avatar);
        avatarView.setAvatar(AppHelper.getPlayer(getActivity()).avatar.drawableId);

        // Animates the avatar's scale to 1.0 after a 500 ms delay with an ease-out curve; the
        // change is only visible if the view starts at another scale.
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(avatarView);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        animation.setStartDelay(500);
        animation.scaleX(1.0f);
        animation.scaleY(1.0f);
        animation.start();

        //Progress bar handling
        int progress = category.getFirstUnsolvedQuizPosition();
        // The bar's maximum is the quiz count, so index 5 of 10 fills half the bar.
        questionCount = category.quizzes.size();
        progressText = (TextView) view.findViewById(R.id.progress_text);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.setMax(questionCount);

        countdownView = view.findViewById(R.id.cv_countdownViewTest1);

        if(!timerEnabled){
            // The view is hidden rather than removed, so startCountdown and showResult can still
            // call it safely.
            countdownView.setVisibility(View.GONE);
        }
        // This runs before playButton is assigned, which is why stopAudio checks playButton for
        // null. On the finished path, progress equals questionCount, so no speech text is built.
        showQuestion(progress);

        //Text to speech
        playButton = (ImageView) view.findViewById(R.id.ic_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While speech is running, readyToPlay is false, so a tap stops it instead of
                // queuing the text again. With no question text built (a finished quiz), a tap
                // does nothing.
                if(!readyToPlay){
                    stopAudio();
                }else if(speechBuffer != null){
                    // Html.fromHtml turns markup and entities into plain text so the engine reads
                    // content, not tags; the flag-taking overload needs API 24.
                    final String text;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        text=Html.fromHtml(speechBuffer.toString(), Html.FROM_HTML_MODE_LEGACY).toString();
                    } else {
                        text=Html.fromHtml(speechBuffer.toString()).toString();
                    }

                    if (textToSpeech != null) {
                        // Queuing runs on a background thread through SpeakTask.
                        new SpeakTask().execute(text);
                    }
                    readyToPlay = false;
                    playButton.setImageResource(R.drawable.ic_pause);
                }
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // The saved bundle is handed to RestoreStateListener as a layout-change listener on
        // quizView, so restoring happens after the animator lays out.
        if (savedInstanceState != null) {
            quizView.addOnLayoutChangeListener(new RestoreStateListener(this, savedInstanceState));
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // The locale key comes from a string resource. An empty stored value opens a picker;
            // otherwise the stored locale is applied directly.
            String selectedLocale = this.getPreference(getResources().getString(R.string.UserLocale), getActivity());
            if (TextUtils.isEmpty(selectedLocale)) {

                try {
                    // Keeps every locale the engine reports as LANG_COUNTRY_AVAILABLE, meaning
                    // language and country are both supported, except those whose language equals
                    // that of Locale("en_US_POSIX").
                    Locale locales[] = Locale.getAvailableLocales();
                    ArrayList<Locale> locales_supported = new ArrayList<Locale>();

                    for (Locale item : locales) {

                        if (!item.getLanguage().equals(new Locale("en_US_POSIX").getLanguage()) && textToSpeech.isLanguageAvailable(item) == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                            locales_supported.add(item);
                        }

                    }

                    // lang lists display names in the same order as locales_supported, so the
                    // dialog item index picks the Locale at that index in LocaleClickListener.
                    CharSequence[] lang = new CharSequence[locales_supported.size()];
                    String selectedPreference=this.getPreference(getResources().getString(R.string.UserLocale), getActivity());
                    String title="<font color=\"#000000\">" + getResources().getString(R.string.title_select_locale) + "</font>";

                    for (int i = 0; i < locales_supported.size(); i++) {
                        lang[i] = (CharSequence) locales_supported.get(i).getDisplayName();

                        if(!TextUtils.isEmpty(selectedPreference)){
                            if(locales_supported.get(i).toString().equalsIgnoreCase(selectedPreference)){
                             title="<font color=\"#FFFFFF\">" + getResources().getString(R.string.title_select_locale) + " (Currently Selected - " + locales_supported.get(i).getDisplayName() + ")"+ "</font>";
                            }

                        }
                    }
                    final ArrayList<Locale> locales_selected = locales_supported;

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // The title carries a font-color tag, which Html.fromHtml turns into styled
                    // text.
                    builder.setTitle(Html.fromHtml(title));

                    builder.setItems(lang, new LocaleClickListener(this, locales_selected));

                    builder.create().show();

                }
                catch (IllegalArgumentException ex) {

                        //In case language is not supported skip
                        Snackbar.make(getActivity().findViewById(R.id.fragementview)
                                ,R.string.Developer_working, Snackbar.LENGTH_LONG).show();
                        // A snackbar tells the user, and no locale is set.
                        ex.printStackTrace();
                    }
                catch (Exception ex) {
                    //This is just for safety if any other exception comes
                    Snackbar.make(getActivity().findViewById(R.id.fragementview)
                            ,R.string.Developer_working, Snackbar.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            } else {
                // The stored string is used as the language argument of new Locale(String).
                int result = textToSpeech.setLanguage(new Locale(selectedLocale));
                // On missing data or an unsupported language, readyToPlay is left as it was and
                // only a snackbar is shown.
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "This Language is not supported");

                    //inform user that language is not supported
                    Snackbar.make(getActivity().findViewById(R.id.fragementview)
                            , R.string.audio_language_not_supported, Snackbar.LENGTH_LONG).show();
                } else {

                    //language is available and not in missing data or not supported list
                    readyToPlay = true;
                }
            }
        } else //TTS initialization is failed
        {
            // On failure nothing is disabled; later taps still reach the engine calls.
            Log.e("TTS", "Initilization Failed!");
            Snackbar.make(getActivity().findViewById(R.id.fragementview)
                    , R.string.unable_to_play_audio, Snackbar.LENGTH_LONG).show();

        }

    }

    /**
     * Splits the text into chunks under the engine's input limit and queues each one with an
     * increasing utterance id.
     */
    public class SpeakTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            // Utterance ids count the spoken chunks
            int chunkIndex = 0;
            // The step is one below TextToSpeech.getMaxSpeechInputLength. For example, if the
            // limit were 4000, a 9000-character text would be cut at 0, 3999 and 7998 into chunks
            // with ids 0, 1 and 2.
            for (int i = 0; i < params[0].length(); i += TextToSpeech.getMaxSpeechInputLength()-1) {
                final String text = params[0].substring(i, Math.min(i + TextToSpeech.getMaxSpeechInputLength()-1, params[0].length()));
                HashMap<String, String> params1 = new HashMap<String, String>();

                // The map form of the id is used only by the pre-Lollipop speak overload.
                params1.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(chunkIndex));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Bundle bundle = new Bundle();
                    bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");

                    // QUEUE_ADD plays the chunks in order after anything already queued; the last
                    // argument is the utterance id that onDone receives.
                    textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(chunkIndex));
                } else {
                    textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, params1);
                }

                // After the loop this holds the last chunk's id, which the onDone check compares
                // against.
                utteranceId = String.valueOf(chunkIndex);
                chunkIndex++;
            }

            return "done";
        }

        @Override
        public void onPostExecute(String result) {
        }
    }



    /**
     * Accepts indexes from 0 to questionCount; questionCount itself means past the last question
     * and builds no speech text.
     */
    public final void showQuestion(int nextQuestion) {

        //Wait for view pager to ready
        if (!isAdded())
            return;
        currentQuestion = nextQuestion;

        // The zero-based index and the total fill the quiz_of_quizzes format string.
        progressText.setText(getResources().getString(R.string.quiz_of_quizzes, nextQuestion, questionCount));
        progressBar.setProgress(nextQuestion);

        //Start count down timer for new question.
        startCountdown();

        if(nextQuestion != questionCount) {
            speechBuffer = new StringBuffer();
            speechBuffer.append("Question ");
            // Underscores in the question become runs of dots before the text is spoken.
            String question=quizAdapter.quizzes.get(nextQuestion).question.replaceAll("_", ".....");

            speechBuffer.append(question);
            String quizType = quizAdapter.quizzes.get(nextQuestion).type;
            // Only these three types are cast to OptionsQuiz for their options; any other type
            // speaks just the question.
            if(quizType.equals("four-quarter") || quizType.equals("single-select") || quizType.equals("single-select-item")){
                OptionsQuiz optionsQuiz = (OptionsQuiz) quizAdapter.quizzes.get(nextQuestion);
                String[] optionsList = (String[]) optionsQuiz.options;
                if(optionsList != null && optionsList.length > 0){
                    Log.d("AudioText", String.valueOf(speechBuffer));
                    StringBuffer optionBuffer = new StringBuffer();

                    for (int i =0; i<optionsList.length;i++){

                        // The first four options get the labels A to D. A fifth or later option is
                        // appended with no label, right after the previous option's text.
                        if(i == 0)
                            optionBuffer.append("..... Option A. ");
                        else if(i == 1)
                            optionBuffer.append("..... Option B. ");
                        else if (i == 2)
                            optionBuffer.append("..... Option C. ");
                        else if(i== 3)
                            optionBuffer.append("..... Option D. ");
                        optionBuffer.append(optionsList[i]);
                    }
                    Log.d("AudioText", String.valueOf(optionBuffer));
                    speechBuffer.append(optionBuffer);
                }
            }
        }
        // Ends speech left from the previous question and resets the button so the next tap starts
        // the new text.
        stopAudio();
        return;
    }

    /**
     * Stops the engine, shows the play icon and marks the button ready; it is called from the
     * button and from every showQuestion.
     */
    public void stopAudio(){

        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        if(playButton != null)
            playButton.setImageResource(R.drawable.ic_play);
        readyToPlay=true;
    }

    
    public void showResult() {
        // The id comes from this fragment's own arguments, not the static field, so it matches the
        // quiz shown.
        int quizId = getArguments().getInt("QuizId");

        ListView scorecard = (ListView) getView().findViewById(R.id.scorecard);
        if (scoreAdapter == null) {
            this.scoreAdapter = new ScoreAdapter(category);
        }

        // The score card takes the place of the quiz view.
        scorecard.setAdapter(scoreAdapter);
        scorecard.setVisibility(View.VISIBLE);
        quizView.setVisibility(View.GONE);

        ScoreAdapter scoreAdapter1 = scoreAdapter;
        int totalQuestions = scoreAdapter1.quizCount;
        int totalCorrectAnswers = scoreAdapter1.correctCount;

        // The percentage is correct times 100 over total with two decimals; for example, 7 of 10
        // gives 70.00. With zero questions the float division yields NaN.
        final String resultText = "Total Questions : " + Integer.toString(totalQuestions) + " \nTotal Correct Answers : " + Integer.toString(totalCorrectAnswers) +
                " \n% : " +  String.format("%.2f",((float)(totalCorrectAnswers*100.0)/totalQuestions));

        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
        // The id is zero-based, so id 0 is shown as Quiz 1.
        dialogBuilder.title(" Result for Quiz : " + category.name + " - Quiz " + Integer.toString(quizId+1));
        dialogBuilder.content(resultText);
        dialogBuilder.positiveText("OK");
        dialogBuilder.negativeText("Share Result!");
        // The negative button shares the same title and result text as plain text through the
        // system chooser.
        dialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Result for Quiz : " + category.name + " - Quiz " + Integer.toString(quizId+1));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Result for Quiz : " + category.name + " - Quiz " + Integer.toString(quizId+1) + "\n" + resultText + "\n" + "Try this quiz in free app :https://quiz-app.example/get");
                        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
                    }
                });
        MaterialDialog dialog = dialogBuilder.build();
        dialog.show();

        Bundle params = new Bundle();
        Player player = AppHelper.getPlayer(getActivity());


        // Colon-joined first name, last name, category name, correct count and unformatted
        // percentage, for example First:Last:Cat:7:70.0.
        String consolidateData = "";
        consolidateData += player.firstName + ":";
        consolidateData += player.lastName + ":";
        consolidateData += category.name + ":";
        consolidateData += Integer.toString(totalCorrectAnswers) + ":";
        consolidateData += Float.toString((float)(totalCorrectAnswers*100.0)/totalQuestions);

        params.putString("ConsolidateData", consolidateData);
        params.putString("UserName", player.firstName);
        analytics.setUserProperty("UserName", player.firstName);
        params.putString("LastName", player.lastName);
        analytics.setUserProperty("LastName", player.lastName);
        params.putString("QuizName", category.name);
        analytics.setUserProperty("QuizName", category.name);
        params.putString("Questions", Integer.toString(totalQuestions));
        analytics.setUserProperty("Questions", Integer.toString(totalQuestions));
        params.putInt("CorrectAnswers", totalCorrectAnswers);
        analytics.setUserProperty("CorrectAnswers", Integer.toString(totalCorrectAnswers));
        params.putFloat("CorrectAnsRatio", (float)(totalCorrectAnswers*100.0)/totalQuestions);
        analytics.setUserProperty("CorrectAnsRatio", Float.toString((float)(totalCorrectAnswers*100.0)/totalQuestions));
        analytics.setUserProperty("ConsolidateData", params.toString());

        // The same bundle is logged twice as "UserData": once here, and once below after the time
        // spent has been added.
        analytics.logEvent("UserData", params);

        long endTimeMillis = System.currentTimeMillis();
        // Time since the fragment was created or since the last result; moving startTimeMillis
        // forward makes the next result measure from now.
        long timeTakenMills = endTimeMillis - startTimeMillis;
        startTimeMillis = endTimeMillis;

        params.putString("LevelTimeSpendJEEMain", Long.toString(timeTakenMills));
        analytics.setUserProperty("LevelTimeSpendJEEMain", Long.toString(timeTakenMills));
        analytics.logEvent("UserData", params);

        // A running countdown is stopped and set to show zero once the result appears.
        if(timerEnabled){
            if(countdownView != null){
                countdownView.stop();

                countdownView.allShowZero();
            }
        }

    }

    public final void startCountdown() {
        if (timerEnabled) {
            //We wont start any countdown for following scenarios:
            // 1.For last question Confidence Capsule i.e report.
            // 2.If quiz jumped mode, i.e quiz already solved.

            if (category.solved || category.quizzes.size() == category.getFirstUnsolvedQuizPosition()) {
                if (countdownView != null) {
                    countdownView.stop();
                }
                return;
            }

            if (countdownView != null) {

                // With the timer on, hours, minutes and seconds must hold whole numbers, because
                // Long.valueOf throws NumberFormatException on the empty default. For example, 0,
                // 1 and 30 give 90000 ms.
                long hourToHours = TimeUnit.HOURS.toMillis(Long.valueOf(hours));
                long hourToMinutes = TimeUnit.MINUTES.toMillis(Long.valueOf(minutes));
                long hourToSeconds = TimeUnit.SECONDS.toMillis((Long.valueOf(seconds)));
                long hourToSet = hourToHours + hourToMinutes + hourToSeconds;
                countdownView.start(hourToSet);
                Log.d("QuizTimer","Current Tag : " + String.valueOf(currentQuestion));
                // The tag is a boxed Integer, and equals compares it by value with currentQuestion
                // when the countdown ends. That comparison separates a countdown that outlived its
                // question from the current one.
                countdownView.setTag(currentQuestion);
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // Time is up on the question it was started for: it counts as answered wrong.
                        if (cv.getTag().equals(currentQuestion))
                            ((QuizActivity) getActivity()).onAnswered(quizAdapter.quizzes.get(currentQuestion), false);
                    }
                });

            }
        }
    }

    /**
     * Every setting here comes from the private "mysettings" file, and a missing key gives an
     * empty string.
     */
    public static String getPreference(String key, Context context) {
        return context.getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Declares no methods; the fragment casts the listener to QuizActivity to call
     * onQuizCompleted.
     */
    public interface QuizCompletionListener {
    }

    @Override
    public void onDestroy() {
        // The engine is created in onCreate, so it is released here.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The focused child of the animator is the quiz on screen; its first child, if it is an
        // AbsQuizView, supplies the answer entered so far under "USER_INPUT". In every other case
        // nothing is saved.
        View quiz = quizView.getFocusedChild();
        if (quiz instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) quiz;
            View option = container.getChildAt(0);
            if (option instanceof AbsQuizView) {
                AbsQuizView view = (AbsQuizView) option;
                Bundle state = view.getUserInput();
                outState.putBundle("USER_INPUT", state);
            }
        }
    }
}
