/*
 * Builds a vehicle icon bitmap by loading an SVG template from the app assets, editing its markup
 * as text, and rasterising the result with AndroidSVG. getFleetIcon picks a template for the fleet
 * type and calls buildFleetIcon. buildFleetIcon removes optional groups and recolours others
 * through removeGroupById, removeGroupsByIdPart and setGroupFill. Those edits find a group's
 * opening tag with a regular expression and its matching closing tag by counting nested g tags,
 * with no XML parser involved. Most group ids are built from the design id read from the
 * template's own id attribute.
 */
package app.teldevik.nav;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.text.TextUtils;
import android.util.Size;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FleetIconBuilder {
    private abstract static class FleetIconBuilderHolder {
        public static final FleetIconBuilder instance = new FleetIconBuilder();
    }

    public static FleetIconBuilder getInstance() {
        return FleetIconBuilderHolder.instance;
    }

    /**
     * Returns the text after the prefix in the first id attribute that starts with
     * fleet-design-icons-, for example "abc" from id="fleet-design-icons-abc". Returns null when
     * no such id exists.
     */
    private String extractDesignId(String svg) {
        Pattern p = Pattern.compile("id=\"fleet-design-icons-([^\"]+)\"");
        Matcher m = p.matcher(svg);
        if (m.find()) {
            return m.group(1);
        }
        return null;
    }

    /**
     * A name without the .svg extension gets it appended. The stream is read into a buffer sized
     * by available() and decoded with the platform default charset. Any exception, such as a
     * missing asset, yields null.
     */
    private String readAsset(Context context, String filename) {
        try {
            AssetManager assetManager = context.getAssets();
            String _filename = filename;
            if (!filename.endsWith(".svg")) {
                _filename += ".svg";
            }
            InputStream inputStream = assetManager.open(_filename);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The document size is set to 256 by 256 before rendering, and the bitmap is created at 256 by
     * 256 pixels in ARGB_8888. A parse or render failure prints the stack trace and returns null.
     */
    private Bitmap renderToBitmap(Context context, String data, Size size) {
        try {
            SVG svg = SVG.getFromString(data);
            float width = 256;
            float height = 256;
            svg.setDocumentWidth(width);
            svg.setDocumentHeight(height);
            Picture picture = svg.renderToPicture();
            Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            picture.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Half-open character range in the SVG string. start is the index of the first matched
     * character and end is one past the last, which is how substring uses it.
     */
    private static class TagRange {
        int start;
        int end;

        TagRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    private TagRange findFirstMatch(String regex, String svg) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(svg);
        if (m.find()) return new TagRange(m.start(), m.end());
        return null;
    }

    /**
     * Matches only the opening tag of the first g element whose id equals id exactly, and
     * Pattern.quote makes any regex characters in id literal. The \b after <g stops tags such as
     * <glyph from matching.
     */
    private TagRange findGroupById(String svg, String id) {
        String regex = "<g\\b[^>]*\\bid=\"" + Pattern.quote(id) + "\"[^>]*>";
        return findFirstMatch(regex, svg);
    }

    /**
     * Same as findGroupById, except that the id only has to contain idPart somewhere. One call can
     * therefore match groups under any design id.
     */
    private TagRange findGroupByIdPart(String svg, String idPart) {
        String regex = "<g\\b[^>]*\\bid=\"[^\"]*" + Pattern.quote(idPart) + "[^\"]*\"[^>]*>";
        return findFirstMatch(regex, svg);
    }

    /**
     * Scans tag by tag from just after the opening tag, counting tags that start with <g as
     * openings and tags that start with </g as closings. Example: for <g id="a"><g><path/></g></g>
     * the depth goes 1, 2, 2, 1, 0, and the range ends after the last </g>. Returns null when the
     * markup runs out before the depth reaches zero.
     */
    private TagRange findGroupEnd(String svg, TagRange groupStart) {
        int start = groupStart.start;
        int end = groupStart.end;
        int searchFrom = end;
        int depth = 1;

        while (depth > 0 && (searchFrom < svg.length())) {
            int nextTag = svg.indexOf("<", searchFrom);
            if (nextTag == -1) return null;
            int nextClose = svg.indexOf(">", nextTag);
            if (nextClose == -1) return null;
            nextClose += 1; // inclusive
            String tag = svg.substring(nextTag, nextClose);
            if (tag.startsWith("<g")) {
                depth += 1;
            } else if (tag.startsWith("</g")) {
                depth -= 1;
            }
            searchFrom = nextClose;
            if (depth == 0) {
                return new TagRange(start, nextClose);
            }
        }
        return null;
    }

    // -----------------------------
    // 刪除 group（含子節點）
    // -----------------------------
    public String removeGroupById(String svg, String id) {
        // Removes only the first matching group, together with all its children. When the group or
        // its closing tag is missing, the input comes back unchanged.
        TagRange startRange = findGroupById(svg, id);
        if (startRange == null) return svg;

        TagRange endRange = findGroupEnd(svg, startRange);
        if (endRange == null) return svg;

        return svg.substring(0, endRange.start) + svg.substring(endRange.end);
    }

    /**
     * Each pass searches the shortened string again from the start, so every matching group is
     * removed, nested or not. The loop must stop when no closing tag is found, because the same
     * opening tag would match again on the next pass and the loop would never end.
     */
    public String removeGroupsByIdPart(String svg, String idPart) {
        while (true) {
            TagRange startRange = findGroupByIdPart(svg, idPart);
            if (startRange == null) break;

            TagRange endRange = findGroupEnd(svg, startRange);
            if (endRange == null) break;

            svg = svg.substring(0, endRange.start) + svg.substring(endRange.end);
        }
        return svg;
    }

    // -----------------------------
    // 修改 group 顏色（含子節點）
    // -----------------------------
    public String setGroupFill(String svg, String groupId, String color) {
        // Works on the first group whose id matches exactly. The group text is split at its first
        // > and its last <, giving the opening tag, the inner markup and the closing tag. If those
        // points are missing or out of order, the SVG is returned unchanged.
        TagRange startRange = findGroupById(svg, groupId);
        if (startRange == null) return svg;

        TagRange endRange = findGroupEnd(svg, startRange);
        if (endRange == null) return svg;

        String groupContent = svg.substring(startRange.start, endRange.end);

        int openTagEnd = groupContent.indexOf(">");
        int closeTagStart = groupContent.lastIndexOf("<");

        if (openTagEnd == -1 || closeTagStart <= openTagEnd) {
            return svg;
        }

        String openTag = groupContent.substring(0, openTagEnd + 1);
        String inner = groupContent.substring(openTagEnd + 1, closeTagStart);
        String closeTag = groupContent.substring(closeTagStart);

        // 外層加顏色（fill 或 id 後面注入）
        openTag = setFillAttribute(openTag, color);

        // inner 逐一處理子節點
        inner = recolorTags(inner, color);

        // The rebuilt group replaces the original range, so the markup before and after the group
        // is left as it was.
        String replaced = openTag + inner + closeTag;

        return svg.substring(0, startRange.start) + replaced + svg.substring(endRange.end);
    }

    // -----------------------------
    // 注入 fill：優先 fill → id → 標籤名之後
    // -----------------------------
    private String recolorTags(String content, String color) {
        // Only g, path, image, ellipse and polygon tags are rewritten; other tags, such as rect or
        // text, keep their fill. quoteReplacement stops a $ or a backslash inside the rewritten
        // tag from being read as a group reference.
        Pattern tagPattern = Pattern.compile(
                "<(g|path|image|ellipse|polygon)\\b[^>]*>"
        );
        Matcher m = tagPattern.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String tag = m.group();
            String newTag = setFillAttribute(tag, color);
            m.appendReplacement(sb, Matcher.quoteReplacement(newTag));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Example with colour #000: <path d="M0"/> becomes <path fill="#000" d="M0"/>, and <g id="x">
     * becomes <g id="x" fill="#000">. An existing fill value is overwritten where it stands.
     */
    private String setFillAttribute(String tag, String color) {
        // 若本來就有 fill → 直接替換
        if (tag.contains("fill=\"")) {
            return tag.replaceAll("fill=\"[^\"]*\"", "fill=\"" + color + "\"");
        }
        // 若有 id → 在 id 後面插入 fill
        if (tag.contains("id=\"")) {
            return tag.replaceFirst("(id=\"[^\"]*\")", "$1 fill=\"" + color + "\"");
        }
        // 直接在 <tag 之後注入
        return tag.replaceFirst("(<\\w+)", "$1 fill=\"" + color + "\"");
    }

    /**
     * Returns the edited SVG text, or null when the asset cannot be read. With no design id the
     * empty string is used, so the lamp group id becomes "-lamp". An edit that finds no matching
     * group leaves the text as it was.
     */
    private String buildFleetIcon(
            Context context,
            String baseAssetName,
            String fleetId,
            boolean isFleetFlyGoSelected,
            String fleetFtColor,
            String fleetOpColor,
            boolean showFleetFtLamp,
            boolean showFleetFtBrandIcon,
            boolean showFleetLogo,
            boolean showFleetFtLuckyMotorIcon,
            boolean showFleetDocIconBusiness,
            boolean showFleetDocIconLuggage,
            boolean showFleetDocIconWheelchair,
            String fleetFtFleetInfoTextColor
    ) {
        // 自動補上 #
        if (!TextUtils.isEmpty(fleetFtColor) && !fleetFtColor.startsWith("#")) {
            // Example: "1A2B3C" becomes "#1A2B3C". An empty or null colour is left alone.
            fleetFtColor = "#" + fleetFtColor;
        }

        String svg = readAsset(context, baseAssetName);
        if (svg == null) return null;

        String designId = extractDesignId(svg);
        if (designId == null) designId = "";

        if (!showFleetFtLamp) {
            svg = removeGroupById(svg, designId + "-lamp");
        }

        // The window frame is recoloured only when fleetOpColor is non-empty, and it takes
        // fleetFtColor. getFleetIcon passes null here, so this step is skipped on that path.
        if (fleetOpColor != null && !fleetOpColor.isEmpty()) {
            svg = setGroupFill(svg, designId + "-window-frame", fleetFtColor);
        }

        if (!showFleetFtBrandIcon) {
            svg = removeGroupById(svg, designId + "-brand-icon");
        }

        if (!showFleetDocIconBusiness) {
            svg = removeGroupsByIdPart(svg, "-business-man-");
        }

        if (!showFleetDocIconLuggage) {
            svg = removeGroupsByIdPart(svg, "-luggage-luggage");
        }

        if (!showFleetDocIconWheelchair) {
            svg = removeGroupsByIdPart(svg, "-wheelchair-wheelchair");
        }

        if (isFleetFlyGoSelected) {
            svg = removeGroupsByIdPart(svg, "-body-side-shadow");
        }

        // Removal matches any group whose id contains this text, while recolouring needs a group
        // whose id equals it exactly.
        if (TextUtils.isEmpty(fleetFtFleetInfoTextColor)) {
            svg = removeGroupsByIdPart(svg, "fleet-design-icons-fleet-information");
        } else {
            svg = setGroupFill(svg, "fleet-design-icons-fleet-information", fleetFtFleetInfoTextColor);
        }

        if (!showFleetLogo) {
            svg = removeGroupsByIdPart(svg, "-amigo-icon");
        }

        if (!showFleetFtLuckyMotorIcon) {
            svg = removeGroupsByIdPart(svg, "-lucky-motor-icon");
        }

        // The bottom frame recolour is the last edit, and its result is the return value.
        return setGroupFill(svg, designId + "-bottom-frame", fleetFtColor);
    }

    /**
     * Only fleetId 1 produces an icon. Any other id returns null, as does a missing template or a
     * render failure. fleetType must be non-null when fleetId is 1. All three document icon flags
     * follow showDocIcons, the lamp is always kept, and gradientColor becomes the fleet
     * information text colour.
     */
    public Bitmap getFleetIcon(
            Context context,
            ImageView ivDepartmentCarIcon,
            int fleetId,
            String fleetType,
            int fleetTypeCapacity,
            String fleetColor,
            boolean showDocIcons,
            boolean isFleetFlyGo,
            boolean showBrandIcon,
            boolean showLogoIcon,
            boolean showLuckyMotorIcon,
            String gradientColor
    ) {
        int maxWidth = ivDepartmentCarIcon.getWidth();
        int maxHeight = ivDepartmentCarIcon.getHeight();

        Size size = new Size(maxWidth, maxHeight);

        if (fleetId == 1) {
            String templateFileName = "fleet_design_icons_teldevik_taxi_regular_v4";

            // Type codes are checked before capacity, so fleet type "54" with capacity 6 gets the
            // hybrid template. Capacity 6 applies only to types not listed here.
            if (fleetType.equals(String.valueOf(36))) {
                templateFileName = "fleet_design_icons_teldevik_taxi_wheelchair_v4";
            } else if (fleetType.equals(String.valueOf(54))) {
                templateFileName = "fleet_design_icons_teldevik_taxi_hybrid_v4";
            } else if (fleetType.equals(String.valueOf(84))) {
                templateFileName = "fleet_design_icons_teldevik_taxi_luggage_v4";
            } else if (fleetType.equals(String.valueOf(90))) {
                templateFileName = "fleet_design_icons_teldevik_taxi_business_v4";
            } else if (fleetTypeCapacity == 6) {
                templateFileName = "fleet_design_icons_teldevik_taxi_6seats_v4";
            }

            String svg = buildFleetIcon(context, templateFileName, fleetType, isFleetFlyGo, fleetColor, null,
                    true, showBrandIcon, showLogoIcon, showLuckyMotorIcon, showDocIcons, showDocIcons, showDocIcons,
                    gradientColor);
            if (svg != null) {
                return renderToBitmap(context, svg, size);
            }
        }

        return null;
    }

    /**
     * Statuses other than "1", "2" and "7" fall back to "#FFFFFF". status must be non-null because
     * equals is called on it.
     */
    public String colorForStatus(String status) {
        if (status.equals("1")) {
            return "#D42222";
        } else if (status.equals("2")) {
            return "#73BA27";
        } else if (status.equals("7")) {
            return "#52D7FF";
        }
        return "#FFFFFF";
    }
}
