/*
 * Shows text that, while collapsed and longer than its maxLines, is cut to those lines and ends
 * with "...", a tab and a clickable expand label. onLayout does the work: it saves the full text,
 * builds the shortened string, and sets it as spannable text; once expanded, it puts the saved
 * full text back if the collapsed string is still showing. Hashtags in either version become
 * clickable spans that report to the listener. A tap on the label or on plain text flips the
 * expanded flag, tells the listener and requests a new layout.
 */
package com.selledor.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.selledor.android.R.styleable;
import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpandableTextView extends AppCompatTextView{

    /**
     * Callbacks for the expanded state after each toggle and for the hashtag text, including its
     * leading '#', when a hashtag span is tapped.
     */
    public interface ExpandableTextListener {
        void onExpandChanged(boolean expand);
        void onHashtagClick(String hashtag);
    }

    private boolean expanded;
    private String expandingText;
    private int expandingTextColor;
    private boolean underLine;
    /**
     * Text as it was before collapsing; onLayout restores it when expanding.
     */
    private String fullText;
    /**
     * Collapsed string last set by onLayout, used to recognise that the collapsed form is still
     * displayed.
     */
    private String collapsedText;

    private ExpandableTextListener listener;

    public String getExpandingText() {
        return expandingText;
    }

    public int getExpandingTextColor() {
        return expandingTextColor;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        setOnClickListener(this::onSelfClick);
    }

    // init values from a given AttributeSet
    private void init(Context ctx, AttributeSet attrs){
        // Default label color, kept if the XML attribute is absent.
        expandingTextColor = ctx.getResources().getColor(R.color.colorNewGrey3);

        if(attrs != null) {
            final TypedArray a = ctx.getTheme().obtainStyledAttributes(attrs, styleable.ExpandableTextView, 0, 0);

            try {
                underLine = a.getBoolean(styleable.ExpandableTextView_underline, false);
                expandingText = a.getString(styleable.ExpandableTextView_expanding_text);
                expandingTextColor = a.getColor(styleable.ExpandableTextView_expanding_text_color, expandingTextColor);
            } finally {
                a.recycle();
            }
        }

	      // An empty or missing label attribute falls back to a string resource, so the label is
	      // never empty when the span is built.
	      if (StringUtils.isEmpty(expandingText)) {
		      expandingText = ctx.getString(R.string.selledor_tstring00000911);
	      }

        // LinkMovementMethod routes touches to the clickable spans; the highlight color used for a
        // tapped span matches the label color.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(expandingTextColor);
    }

    private void onSelfClick(View view){
        // A tap on a span leaves that span selected and is already handled by the span itself.
        if(getSelectionStart() != getSelectionEnd()){
            return;
        }
        toggleExpansion();
    }

    // highlight any hashtag and set click listener for it
    private SpannableString highlightHashtags(String fText){
        SpannableString spannableString = new SpannableString(fText);
        // "#\w+" takes '#' plus letters, digits and underscores, e.g. in "big #sale_2!" it covers
        // "#sale_2".
        Pattern pat = Pattern.compile("#\\w+");
        Matcher m = pat.matcher(fText);
        while(m.find()) {
            final String hashtag = m.group();
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.colorNewBlue1));
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(View widget) {
                    if(listener != null){
                        listener.onHashtagClick(hashtag);
                    }
                }
            };

            spannableString.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Only flips the flag; the text changes on the next onLayout pass, which requestLayout
     * schedules.
     */
    private void toggleExpansion(){
        expanded = !expanded;
        if(listener != null){
            listener.onExpandChanged(expanded);
        }
        requestLayout();
    }

    // replaces the end of the visible text with the expand label;
    // if the visible text ends with a newline, it is trimmed and the label appended
    private String truncateText(String origText, String expandText){
        String finalText;
        if(origText.endsWith("\n")) {
            String text = origText.trim();
            finalText = text + expandText;
        } else {
            // The tail removed is 1.5 times the appended string's length, e.g. 100 visible chars
            // and a 10-char appended string take substring(85, 100), which is then replaced by the
            // appended string.
            int lengthOfVisibleText = origText.length();
            String overflowedStr = origText.substring(Math.max(0, (int)(lengthOfVisibleText - expandText.length() * 1.5)), lengthOfVisibleText);
            finalText = origText.replace(overflowedStr, expandText);
        }

        return finalText;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Collapsing only happens while not expanded and the laid-out text has more lines than
        // maxLines.
        if( !isExpanded() && getMaxLines() < getLineCount()){
            fullText = getText().toString();
            // Read from the current layout before setText replaces it, since getDisplayedText
            // needs those line positions.
            String shrankText = getDisplayedText();
            shrankText = truncateText(shrankText, "...\t" + expandingText);
            collapsedText = shrankText;
            SpannableString expand = applyExpandSpan(shrankText);
            setText(expand, BufferType.SPANNABLE);
        } else {
            String expanded = getText().toString();
            // Restores the full text only when the collapsed version is still shown; otherwise the
            // current text is re-highlighted as is.
            if(isExpanded() && fullText != null && expanded.equals(collapsedText)){
                expanded = fullText;
            }
            setText(highlightHashtags(expanded), BufferType.SPANNABLE);
        }
    }

    private String getDisplayedText(){
        StringBuilder sb = new StringBuilder();
        // Joins the character ranges of the first maxLines lines of the current layout.
        for(int i = 0; i < getMaxLines(); ++i){
            sb.append(getText().subSequence(getLayout().getLineStart(i), getLayout().getLineEnd(i)));
        }
        return sb.toString();
    }

    private SpannableString applyExpandSpan(String label){
        SpannableString ss = highlightHashtags(label);

        int len = String.valueOf(ss).length();

        // The span covers the final expandingText.length() characters, i.e. the label after the
        // "...\t" prefix; if the text is shorter than the label, no span is added.
        int start = len - expandingText.length();
        int end = start + expandingText.length();

        if( start >= 0 && end >= 0 && start < end){
            ClickableSpan span = new ClickableSpan() {
	            @Override
	            public void onClick(View widget) {
		            toggleExpansion();
	            }
	            @Override
	            public void updateDrawState(TextPaint ds) {
		            super.updateDrawState(ds);
		            ds.setColor(expandingTextColor);
		            ds.setUnderlineText(underLine);
	            }
            };
            ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    // setter
    public void setExpandableTextViewListener(ExpandableTextListener li){
        listener = li;
    }

    public void setExpanded(boolean fExpanded){
        expanded = fExpanded;
    }

    public void setExpandingText(String fText){
        expandingText = fText;
        // A line count of 0 means no layout yet, so the next layout will use the new value anyway.
        if(getLineCount() > 0){
            requestLayout();
            invalidate();
        }
    }

    public void setExpandingTextColor(int fColor){
        expandingTextColor = fColor;
        if(getLineCount() > 0){
            requestLayout();
            invalidate();
        }
    }

    public void setUnderLine(boolean pUnderLine) {
	    underLine = pUnderLine;
	    if(getLineCount() > 0){
		    requestLayout();
		    invalidate();
	    }
    }
}
