/*
 * Shows a searchable, pinyin-sorted list of interview members with checkboxes, for removing or
 * adding members according to the "type" extra. onCreate first binds the views and creates an
 * empty list and adapter. initView then reads "type" and the matching list from the Intent, and
 * only after that does getUrlContacts turn the list into SortModel entries on a background thread
 * and hand the sorted result to the adapter on the UI thread. The search box filters
 * mAllContactsList through search, the side bar jumps to the first entry for a letter, and tapping
 * a row toggles its checkbox and the adapter's checked state.
 */
package com.norlavio.ent.pro.ui.writteninterview;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.writteninterview.adapter.DeleteMemberAdapter;
import com.norlavio.ent.pro.ui.writteninterview.bean.SetInterviewDownBean;
import com.norlavio.ent.pro.ui.writteninterview.bean.SetInterviewTopBean;
import com.norlavio.ent.utils.CharacterParser;
import com.norlavio.ent.utils.PinyinComparator;
import com.norlavio.ent.utils.SideBar;
import com.norlavio.ent.utils.SortModel;
import com.norlavio.ent.utils.SortToken;
import com.norlavio.ent.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeleteMemberActivity extends BaseActivity implements View.OnClickListener {

    ListView mListView;
    EditText etSearch;
    private List<SortModel> mAllContactsList;
    private SideBar sideBar;
    private TextView dialog;
    private DeleteMemberAdapter adapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    ImageView ivClearText;
    /**
     * Matches a run of one or more characters in the range U+4E00 to U+9FA5; parseSortKey splits
     * sort keys on it so that only the Latin parts remain.
     */
    String chReg = "[\\u4E00-\\u9FA5]+";// 中文正则

    private ImageButton but_user_title_back;
    private ImageButton but_user_title_go;
    private TextView but_user_title_text;
    private TextView but_user_title_go_text;

    FrameLayout search_layout;
    private String type;
    /**
     * Only one of list_top and list_down is set, according to type: the "_top" types fill list_top
     * and the "_down" types fill list_down.
     */
    private ArrayList<SetInterviewTopBean> list_top;
    private ArrayList<SetInterviewDownBean> list_down;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_member_activity);

        // Order matters: getUrlContacts reads type and the passed list, which initView sets, so it
        // must run after initView; setListener needs the views and the adapter created in
        // findViewById.
        findViewById();
        getData();
        initView();
        setListener();
        getUrlContacts();

    }

    @Override
    protected void findViewById() {
        but_user_title_text = (TextView) findViewById(R.id.but_user_title_text);
        but_user_title_go_text = (TextView) findViewById(R.id.but_user_title_go_text);
        but_user_title_back = (ImageButton) findViewById(R.id.but_user_title_back);
        but_user_title_go = (ImageButton) findViewById(R.id.but_user_title_go);

        sideBar = (SideBar) findViewById(R.id.delete_member_sidrbar);
        dialog = (TextView) findViewById(R.id.delete_member_dialog);
        sideBar.setTextView(dialog);
        ivClearText = (ImageView) findViewById(R.id.delete_member_ivClearText);
        etSearch = (EditText) findViewById(R.id.delete_member_et_search);

        mListView = (ListView) findViewById(R.id.delete_member_lv_contacts);

        characterParser = CharacterParser.getInstance();
        mAllContactsList = new ArrayList<SortModel>();
        pinyinComparator = new PinyinComparator();
        Collections.sort(mAllContactsList, pinyinComparator);
        // The adapter starts on the empty list; getUrlContacts later replaces its contents through
        // updateListView once the members are built.
        adapter = new DeleteMemberAdapter(this, mAllContactsList);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        // Each of the four known types sets the title, the action label and one list. Any other
        // value leaves both lists unset, and the loading thread then fails on list_top inside its
        // try block, so the failure is only logged.
        type = getIntent().getStringExtra("type");
        if (type.equals("del_top")) {
            list_top = (ArrayList<SetInterviewTopBean>) getIntent().getSerializableExtra("list");
            but_user_title_text.setText("删除成员");
            but_user_title_go_text.setText("删除");
        }
        if (type.equals("add_top")) {
            list_top = (ArrayList<SetInterviewTopBean>) getIntent().getSerializableExtra("list");
            but_user_title_text.setText("添加面试官");
            but_user_title_go_text.setText("确定");
        }
        if (type.equals("del_down")) {
            list_down = (ArrayList<SetInterviewDownBean>) getIntent().getSerializableExtra("list");
            but_user_title_text.setText("删除成员");
            but_user_title_go_text.setText("删除");
        }
        if (type.equals("add_down")) {
            list_down = (ArrayList<SetInterviewDownBean>) getIntent().getSerializableExtra("list");
            but_user_title_text.setText("添加面试对象");
            but_user_title_go_text.setText("确定");
        }
        but_user_title_go_text.setTextColor(Color.parseColor("#2698f0"));
    }

    @Override
    protected void setListener() {
        but_user_title_back.setOnClickListener(this);
        but_user_title_go.setOnClickListener(this);

        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = etSearch.getText().toString();
                // INVISIBLE hides the clear button while keeping its space in the layout.
                if ("".equals(content)) {
                    ivClearText.setVisibility(View.INVISIBLE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                }
                // A non-empty query filters the full list, and clearing the box restores
                // mAllContactsList itself; either way the list scrolls back to the top.
                if (content.length() > 0) {
                    adapter.updateListView(search(content));
                } else {
                    adapter.updateListView(mAllContactsList);
                }
                mListView.setSelection(0);
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection is given the first character of the touched letter; -1
                // means no entry has that letter, and the list is left where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeleteMemberAdapter.ViewHolder vh;
                vh = (DeleteMemberAdapter.ViewHolder) view.getTag();
                // performClick flips the row's checkbox on screen, and toggleChecked is then
                // called with the row position so that the adapter's state follows the tap.
                vh.cbChecked.performClick();
                adapter.toggleChecked(position);
            }
        });

    }

    /**
     * Does nothing; it runs between findViewById and initView.
     */
    public void getData() {
    }

    /**
     * 填充联系人
     */
    private void getUrlContacts() {
        // Builds the list off the UI thread from whichever passed list matches "type". Every
        // contact gets the number "1111111", so a numeric query such as "11" matches every entry,
        // while "12" matches by name only. The pinyin of the name serves as the sort key.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Built apart and handed over on the UI thread, where the search reads it.
                    final ArrayList<SortModel> contacts = new ArrayList<SortModel>();
                    // The "_down" types read list_down; every other type, including both "_top"
                    // ones, reads list_top.
                    if (type.equals("del_down") || type.equals("add_down")) {
                        for (int i = 0; i < list_down.size(); i++) {
                            String number = "1111111";
                            String name = list_down.get(i).getName();
                            // The converted name is kept as the SortModel sort key, and
                            // parseSortKey derives the spell token that search matches against
                            // from it.
                            String sortKey = characterParser.getSelling(name);
                            String pic = list_down.get(i).getPic();
                            getSortLetterBySortKey(sortKey);
                            // sortLetters is taken from the name, not from sortKey; a name whose
                            // converted form does not start with a Latin letter gets "#".
                            String sortLetters = getSortLetter(name); // 获取拼音首字母
                            SortModel sm = new SortModel(pic, name, number, sortKey);
                            sm.simpleNumber = number;
                            sm.sortLetters = sortLetters;
                            sm.sortToken = parseSortKey(sortKey);
                            // 添加一个联系人
                            contacts.add(sm);
                            // 根据拼音首字母快速排序
                            Collections.sort(contacts, pinyinComparator);

                        }
                    } else {
                        for (int i = 0; i < list_top.size(); i++) {
                            String number = "1111111";
                            String name = list_top.get(i).getName();
                            String sortKey = characterParser.getSelling(name);
                            String pic = list_top.get(i).getPic();
                            getSortLetterBySortKey(sortKey);
                            String sortLetters = getSortLetter(name); // 获取拼音首字母
                            SortModel sm = new SortModel(pic, name, number, sortKey);
                            sm.simpleNumber = number;
                            sm.sortLetters = sortLetters;
                            sm.sortToken = parseSortKey(sortKey);
                            // 添加一个联系人
                            contacts.add(sm);
                            // 根据拼音首字母快速排序
                            Collections.sort(contacts, pinyinComparator);

                        }
                    }

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // After the swap the adapter shows the full list, so a query typed
                            // before loading finished is not applied again until the search text
                            // changes.
                            mAllContactsList = contacts;
                            Collections.sort(mAllContactsList, pinyinComparator);
                            adapter.updateListView(mAllContactsList);
                        }
                    });
                } catch (Exception e) {
                    // Errors are only logged. The adapter is only updated on the UI thread, so
                    // the list then stays as it was.
                    Log.d("xbc", "contacts", e);
                }
            }
        }).start();
    }

    /**
     * 获取姓名中的拼音首字母
     *
     * @param name 姓名
     * @return
     */
    private String getSortLetter(String name) {
        // Returns "#" for a null name, or when the first character of the converted name is not A
        // to Z after uppercasing; otherwise it returns that uppercase letter.
        String sortLetter = "#";
        if (name != null) {
            String pinyin = characterParser.getSelling(name);
            String sort = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);
            // 正则表达式，判断首字母是否是英文字母
            if (sort.matches("[A-Z]")) {
                sortLetter = sort.toUpperCase(Locale.CHINESE);
            }
        }
        return sortLetter;
    }

    /**
     * Applies the same rule to a sort key, with one difference: a null or blank key returns null
     * instead of "#". For example " zhang" gives "Z" and "3a" gives "#".
     */
    private String getSortLetterBySortKey(String sortKey) {
        String sortLetter = "#";
        if (sortKey == null || "".equals(sortKey.trim())) {
            sortLetter = null;
        } else {
            String sort = sortKey.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
            // 正则表达式，判断首字母是否是英文字母
            if (sort.matches("[A-Z]")) {
                sortLetter = sort.toUpperCase(Locale.CHINESE);
            }
        }
        return sortLetter;
    }

    /**
     * 查询特定联系人信息
     *
     * @param str
     * @return
     */
    private List<SortModel> search(String str) {
        List<SortModel> filterList = new ArrayList<SortModel>();// 过滤后的list
        // A query that starts with a digit, '+' or '/' counts as a number. Dashes and whitespace
        // are stripped, so "11-1" becomes "111" and is matched against the simplified number,
        // while the name is still matched against the raw query.
        if (str.matches("^([0-9]|[/+]).*")) {
            String simpleStr = str.replaceAll("\\-|\\s", "");
            for (SortModel sortModel : mAllContactsList) {
                // Entries with a null number or name are skipped in both branches; the contains
                // check keeps an entry from appearing twice in the result.
                if (sortModel.number != null && sortModel.name != null) {
                    if (sortModel.simpleNumber.contains(simpleStr) || sortModel.name.contains(str))
                    if (!filterList.contains(sortModel)) {
                        filterList.add(sortModel);
                    }
                }
            }
        } else {
            for (SortModel sortModel : mAllContactsList) {
                if (sortModel.number != null && sortModel.name != null) {
                    // Text queries match case-insensitively against the name, the sort key with
                    // its spaces removed, the initials in simpleSpell and the joined spelling in
                    // wholeSpell; any one match is enough.
                    if (sortModel.name.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))
                            || sortModel.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "")
                            .contains(str.toLowerCase(Locale.CHINESE))

                            || sortModel.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))
                            || sortModel.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(
                            str.toLowerCase(Locale.CHINESE))
                            )
                        if (!filterList.contains(sortModel)) {
                            filterList.add(sortModel);
                        }
                }
            }
        }
        return filterList;
    }

    /**
     * 解析sortkey封装为sorttoken
     */
    public SortToken parseSortKey(String sortKey) {
        SortToken token = new SortToken();
        // A null or empty sort key returns the token as newly constructed.
        if (sortKey != null && sortKey.length() > 0) {
            // Spaces are removed before splitting, so the pieces are the Latin runs between
            // Chinese characters. For example "li 李 si" becomes "li李si", splits into "li" and
            // "si", and appends "ls" to simpleSpell and "lisi" to wholeSpell.
            String[] enStrs = sortKey.replace(" ", "").split(chReg);
            for (String eStr : enStrs) {
                // Empty pieces, such as the one produced when a key starts with a Chinese
                // character, are skipped.
                if (eStr.length() > 0) {
                    token.simpleSpell += eStr.charAt(0);
                    token.wholeSpell += eStr;
                }
            }
        }
        return token;
    }

    @Override
    public void onClick(View arg0) {
        // Both title buttons close the screen the same way, through Util.finishActivity.
        switch (arg0.getId()) {
            case R.id.but_user_title_back: {
                Util.finishActivity(this);
            }
            break;
            case R.id.but_user_title_go: {
                Util.finishActivity(this);
            }
            break;
        }
    }
}
