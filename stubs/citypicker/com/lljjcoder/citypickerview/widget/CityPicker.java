/*
 * Stand-in for CityPicker's widget.CityPicker (com.lljjcoder.citypickerview): only the members
 * this app calls. show() opens a dialog at the bottom with a province, a city and a district wheel
 * (the district wheel hidden with onlyShowProvinceAndCity) and a title bar with 取消 / 确定.
 * 确定 hands province, city, district and postcode to the listener; 取消 or back calls onCancel.
 * The library bundles the whole country; this stand-in carries a small fixed list of regions.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPicker {
    /** One province a line: province|city:district postcode,district postcode|city:... */
    private static final String[] REGIONS = {
            "北京市|北京市:东城区 100010,朝阳区 100020,海淀区 100080",
            "上海市|上海市:黄浦区 200001,浦东新区 200120",
            "广东省|广州市:天河区 510630,越秀区 510030|深圳市:南山区 518051,福田区 518048",
            "浙江省|杭州市:西湖区 310013,上城区 310002|宁波市:海曙区 315000,鄞州区 315100",
            "四川省|成都市:锦江区 610021,武侯区 610041|绵阳市:涪城区 621000",
    };

    public interface OnCityItemClickListener {
        /** province, city, district ("" with only two wheels) and postcode. */
        void onSelected(String... citySelected);

        void onCancel();
    }

    private final Builder b;
    private OnCityItemClickListener listener;
    private NumberPicker provinces, cities, districts;

    private CityPicker(Builder builder) {
        b = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context c = b.context;
        final Dialog dialog = new Dialog(c);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(Color.parseColor(b.titleBackgroundColor));
        TextView cancel = text(c, bar, "取消", b.cancelTextColor, 0);
        text(c, bar, b.title, b.titleTextColor, 1).setGravity(Gravity.CENTER);
        TextView confirm = text(c, bar, "确定", b.confirmTextColor, 0);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(c);
        provinces = wheel(c, wheels);
        cities = wheel(c, wheels);
        districts = wheel(c, wheels);
        districts.setVisibility(b.onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);
        root.addView(wheels);

        List<String> names = new ArrayList<>();
        for (String region : REGIONS) names.add(region.split("\\|")[0]);
        fill(provinces, names, b.province, b.provinceCyclic);
        fillCities(b.city, b.district);
        provinces.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        cities.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) listener.onCancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String[] district = b.onlyShowProvinceAndCity ? new String[]{"", ""}
                        : districtsOf()[districts.getValue()].split(" ");
                if (listener != null) {
                    listener.onSelected(provinces.getDisplayedValues()[provinces.getValue()],
                            cities.getDisplayedValues()[cities.getValue()], district[0], district[1]);
                }
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the alpha of backgroundPop is used here, as the dim amount: the default 0xA0000000
        // gives 160 / 255, about 0.63. Its colour part is dropped, where the library shows the
        // backdrop in that colour.
        window.setDimAmount(Color.alpha(b.backgroundPop) / 255f);
        dialog.show();
    }

    /** "city:district code,..." parts of the chosen province. */
    private String[] citiesOf() {
        String[] parts = REGIONS[provinces.getValue()].split("\\|");
        return Arrays.copyOfRange(parts, 1, parts.length);
    }

    /** "district code" entries of the chosen city. */
    private String[] districtsOf() {
        return citiesOf()[cities.getValue()].split(":")[1].split(",");
    }

    private void fillCities(String city, String district) {
        List<String> names = new ArrayList<>();
        for (String c : citiesOf()) names.add(c.split(":")[0]);
        fill(cities, names, city, b.cityCyclic);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        List<String> names = new ArrayList<>();
        for (String d : districtsOf()) names.add(d.split(" ")[0]);
        fill(districts, names, district, b.districtCyclic);
    }

    /** Shows the names on the wheel, on the given one when listed, else on the first. */
    private static void fill(NumberPicker wheel, List<String> names, String selected, boolean cyclic) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.size() - 1);
        wheel.setDisplayedValues(names.toArray(new String[0]));
        wheel.setValue(Math.max(0, names.indexOf(selected)));
        wheel.setWrapSelectorWheel(cyclic);
    }

    private NumberPicker wheel(Context c, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(c);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker has setTextColor and setTextSize only from API 29, so on older systems
        // textColor and textSize are ignored here, unlike the library's wheels, which apply them
        // on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(b.textColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize,
                    c.getResources().getDisplayMetrics()));
        }
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static TextView text(Context c, LinearLayout parent, String text, String color, int weight) {
        TextView view = new TextView(c);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        parent.addView(view, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18, textColor = Color.BLACK, backgroundPop = 0xA0000000;
        private String title = "选择地区", titleBackgroundColor = "#EEEEEE", titleTextColor = "#333333",
                confirmTextColor = "#333333", cancelTextColor = "#333333", province, city, district;
        private boolean provinceCyclic, cityCyclic, districtCyclic, onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Colour of the dimmed screen behind the picker; its alpha sets how dark. */
        public Builder backgroundPop(int color) {
            backgroundPop = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        /** The region first shown; a name not in the list shows the first. */
        public Builder province(String name) {
            province = name;
            return this;
        }

        public Builder city(String name) {
            city = name;
            return this;
        }

        public Builder district(String name) {
            district = name;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        /** The wheels here always show three rows; kept for callers. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        /** The wheels here keep their own row spacing; kept for callers. */
        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
