/*
 * Shows books in a ViewPager three to a page, with each page inflating one layout that has three
 * slots (cover, name, intro) and hiding any slot that has no book. Two sources feed it. listBook2
 * holds BeanDao entries and wins whenever it is non-empty; list holds BookList.DataBean items and
 * is used only when listBook2 is empty. getCount and instantiateItem make that same choice, so
 * they must stay in step. A tap on a slot stores the book's typeInteger in the preferences from
 * BaseApplication.getBook() and then reports the book through the onclik callback, which
 * setonclickliener must install before the first tap.
 */
package garlavan.com.diandu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import garlavan.com.diandu.R;
import garlavan.com.diandu.bean.BookList;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.dao.BeanDao;

import java.util.ArrayList;
import java.util.List;

public class ExtraBooksAdapter extends PagerAdapter {
    public List<BookList.DataBean> list = new ArrayList<>();
    public Context context;
    private boolean isMultiScr;
    /**
     * Starts empty, so the list branch is used until setData2 supplies entries.
     */
    private List<BeanDao> listBook2 = new ArrayList<>();

    /**
     * Every tap calls this without a null check, so it must be set through setonclickliener before
     * a page can be tapped.
     */
    public onclik onclik;


    public ExtraBooksAdapter(boolean isMultiScr, Context context) {
        this.isMultiScr = isMultiScr;
        this.context = context;

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the root view returned by instantiateItem, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast matches instantiateItem, whose root view is a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        // The page count is the item count divided by three, rounded up. For example, 7 items give
        // 7 / 3 = 2 with remainder 1, so 3 pages with one book on the last. 6 items give exactly 2
        // pages, and an empty source gives 0.
        if (listBook2.size() > 0) {
            if (listBook2.size() % 3 == 0){
                return listBook2.size() / 3;
            }else {
                return listBook2.size() / 3 + 1;
            }

        } else {
            if (list.size()%3 == 0){
                return list.size() / 3 ;
            }else {
                return list.size() / 3 + 1;
            }

        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated with no parent and added to the container at the end. Every page is
        // a fresh view, so a slot hidden with GONE on one page never carries over to another.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.exrabooks_item, null,true);
        SimpleDraweeView simpleDraweeView = inflate.findViewById(R.id.simpleDraweeView);
        TextView xzy = inflate.findViewById(R.id.xzy);
        TextView name = inflate.findViewById(R.id.name);
        TextView book = inflate.findViewById(R.id.book);
        RelativeLayout layout1 = inflate.findViewById(R.id.layout1);
        SimpleDraweeView simpleDraweeView1 = inflate.findViewById(R.id.simpleDraweeView1);
        TextView xzy1 = inflate.findViewById(R.id.xzy1);
        TextView name1 = inflate.findViewById(R.id.name1);
        TextView book1 = inflate.findViewById(R.id.book1);
        RelativeLayout layout2 = inflate.findViewById(R.id.layout2);
        SimpleDraweeView simpleDraweeView2 = inflate.findViewById(R.id.simpleDraweeView2);
        TextView xzy2 = inflate.findViewById(R.id.xzy2);
        TextView name2 = inflate.findViewById(R.id.name2);
        TextView book2 = inflate.findViewById(R.id.book2);
        RelativeLayout layout3 = inflate.findViewById(R.id.layout3);

        // Page p covers indices p*3, p*3+1 and p*3+2. Because getCount rounds up, p*3 is always
        // inside the chosen source for any valid position, so the first slot is filled without a
        // size check while the other two are checked.
        if (listBook2.size() > 0) {
            simpleDraweeView.setImageURI(listBook2.get(position * 3).getUrl());
            name.setText(listBook2.get(position * 3).getName());
            book.setText(listBook2.get(position * 3).getBookIntro());

            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // typeInteger is committed before the callback runs, so whatever the callback
                    // opens can already read it. BeanDao entries pass 1 as the fourth argument,
                    // and their experience string goes through Integer.parseInt, which throws
                    // NumberFormatException if it is not a decimal integer.
                    BaseApplication.getBook().edit().putInt("typeInteger", listBook2.get(position * 3).getTypeInteger()).commit();
                    onclik.onclick(listBook2.get(position * 3).getUrl(), listBook2.get(position * 3).getName(), listBook2.get(position * 3).getId().intValue(), 1,Integer.parseInt(listBook2.get(position * 3).getExperience()));
                }
            });
            // With 7 items, page 2 starts at index 6. Size 7 is not greater than 7, so this slot
            // and the next one are hidden.
            if (listBook2.size() > position * 3 + 1) {
                simpleDraweeView1.setImageURI(listBook2.get(position * 3 + 1).getUrl());
                name1.setText(listBook2.get(position * 3 + 1).getName());
                book1.setText(listBook2.get(position * 3 + 1).getBookIntro());
                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseApplication.getBook().edit().putInt("typeInteger", listBook2.get(position * 3 + 1).getTypeInteger()).commit();
                        onclik.onclick(listBook2.get(position * 3 + 1).getUrl(), listBook2.get(position * 3 + 1).getName(), listBook2.get(position * 3 + 1).getId().intValue(), 1,Integer.parseInt(listBook2.get(position * 3 + 1).getExperience()));
                    }
                });
            } else {
                layout2.setVisibility(View.GONE);
            }
            if (listBook2.size() > position * 3 + 2){
                simpleDraweeView2.setImageURI(listBook2.get(position * 3 + 2).getUrl());
                name2.setText(listBook2.get(position * 3 + 2).getName());
                book2.setText(listBook2.get(position * 3 + 2).getBookIntro());
                layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseApplication.getBook().edit().putInt("typeInteger", listBook2.get(position * 3 + 2).getTypeInteger()).commit();
                        onclik.onclick(listBook2.get(position * 3 + 2).getUrl(), listBook2.get(position * 3 + 2).getName(), listBook2.get(position * 3 + 2).getId().intValue(), 1,Integer.parseInt(listBook2.get(position * 3 + 2).getExperience()));
                    }
                });
            }else {
                layout3.setVisibility(View.GONE);
            }

        } else {
            // List items use getBookCover as the image and pass 0 as the fourth callback argument,
            // with id and experience taken directly as ints.
            simpleDraweeView.setImageURI(list.get(position * 3).getBookCover());
            name.setText(list.get(position * 3).getName());
            book.setText(list.get(position * 3).getBookIntro());
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseApplication.getBook().edit().putInt("typeInteger", list.get(position * 3).getTypeInteger()).commit();
                    onclik.onclick(list.get(position * 3).getBookCover(), list.get(position * 3).getName(), list.get(position * 3).getId(), 0,list.get(position * 3).getExperience());
                }
            });
            if (list.size() > position * 3 + 1) {
                simpleDraweeView1.setImageURI(list.get(position * 3 + 1).getBookCover());
                name1.setText(list.get(position * 3 + 1).getName());
                book1.setText(list.get(position * 3 + 1).getBookIntro());
                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseApplication.getBook().edit().putInt("typeInteger", list.get(position * 3 + 1).getTypeInteger()).commit();
                        onclik.onclick(list.get(position * 3 + 1).getBookCover(), list.get(position * 3 + 1).getName(), list.get(position * 3 + 1).getId(), 0,list.get(position * 3 + 1).getExperience());
                    }
                });
            } else {
                layout2.setVisibility(View.GONE);
            }
            if (list.size() > position * 3 + 2){
                simpleDraweeView2.setImageURI(list.get(position * 3 + 2).getBookCover());
                name2.setText(list.get(position * 3 + 2).getName());
                book2.setText(list.get(position * 3 + 2).getBookIntro());
                layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseApplication.getBook().edit().putInt("typeInteger", list.get(position * 3 + 2).getTypeInteger()).commit();
                        onclik.onclick(list.get(position * 3 + 2).getBookCover(), list.get(position * 3 + 2).getName(), list.get(position * 3 + 2).getId(), 0,list.get(position * 3 + 2).getExperience());
                    }
                });
            }else {
                layout3.setVisibility(View.GONE);
            }
        }

        container.addView(inflate);

        return inflate;
    }

    /**
     * Replacing either list and notifying makes the pager recount its pages. Calling setData alone
     * changes nothing visible while listBook2 is non-empty.
     */
    public void setData(List<BookList.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setData2(List<BeanDao> listBook2) {
        this.listBook2 = listBook2;
        notifyDataSetChanged();
    }

    public void setonclickliener(onclik onclik) {
        this.onclik = onclik;
    }


    /**
     * The arguments are the cover URL, the name, the id, 1 for a BeanDao entry or 0 for a list
     * item, and the book's experience as jindu.
     */
    public interface onclik {
        void onclick(String type, String name, int i, int i1,int  jindu);
    }
}
