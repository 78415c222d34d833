/*
 * Lists the answers of one question, each with a radio mark. The adapter holds a single selected
 * position, with -1 meaning none. setSelectedPosition redraws so that only the chosen row is
 * checked and highlighted, and getScore reads that answer's score. questionIndex is only stored
 * and returned for the caller; the adapter never reads it.
 */
package com.veltezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.net.http.entity.res.ResTiKuListAnserItemEntity;

import java.util.List;

/**
 * The answers of one risk-test question; at most one is selected (-1: none yet).
 */
public class CePingAnswerAdapter extends BaseAdapter {

    private final Context context;
    private final List<ResTiKuListAnserItemEntity> answers;
    /**
     * At -1 no row matches in getView, so every mark is unchecked.
     */
    private int selectedPosition = -1;
    private int questionIndex;

    public CePingAnswerAdapter(Context context, List<ResTiKuListAnserItemEntity> answers) {
        this.context = context;
        this.answers = answers;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Selects the answer at position and redraws the marks.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    /**
     * Score of the selected answer, 0 while none is selected.
     */
    public int getScore() {
        // This guards both -1 and a position past the end, which return 0 instead of throwing.
        // Example: with 4 answers and selectedPosition 4, the score is 0.
        if (selectedPosition < 0 || selectedPosition >= getCount()) {
            return 0;
        }
        return answers.get(selectedPosition).getScore();
    }

    @Override
    public int getCount() {
        return answers == null ? 0 : answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gb_views_ceping_answer_item, parent, false);
        }
        // Every row rewrites its check state and background, because a recycled view may still
        // carry another row's selection.
        boolean selected = position == selectedPosition;
        ((RadioButton) view.findViewById(R.id.gb_views_answer_mark)).setChecked(selected);
        ((TextView) view.findViewById(R.id.gb_views_answer_text)).setText(answers.get(position).getAnswerContent());
        view.setBackgroundResource(selected ? R.color.gb_views_selected_bg : R.color.finance_white);
        return view;
    }
}
