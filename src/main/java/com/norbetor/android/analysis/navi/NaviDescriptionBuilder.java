/*
 * Turns a route, given as per-floor point lists, into a list of Chinese walking instructions.
 * setNaviResults must run first: it breaks each floor's polyline into raw segments, dropping
 * near-zero ones, and folds nearly collinear neighbours into merged segments. createDescriptions
 * then walks adjacent pairs of merged segments. It emits a floor-change pair of instructions when
 * the group id changes, and otherwise a straight or turn instruction chosen by the cosine and
 * cross-product sign of the two directions. The final segment and the starting compass heading are
 * patched in at the end.
 */
package com.norbetor.android.analysis.navi;

import com.norbetor.android.analysis.search.FMSearchAnalyser;
import com.norbetor.android.analysis.search.FMSearchResult;
import com.norbetor.android.analysis.search.facility.FMSearchFacilityByCircleRequest;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.utils.FMMath;

import java.util.ArrayList;

/**
 * All working state lives in fields that are reused across calls, so one instance builds
 * descriptions for one route at a time; createDescriptions reads the merged segments left by the
 * latest setNaviResults.
 */
class NaviDescriptionBuilder {

    /**
     * Replaced on each createDescriptions call; used for facility searches and floor names during
     * floor changes.
     */
    private FMSearchAnalyser searchAnalyser;

    /**
     * Comparing a unit-vector dot product against cos(θ) tests whether the angle is below θ, since
     * cosine falls from 1 at 0° to -1 at 180°. 15° decides merging, 10° and 80° bound the turn
     * classes, and 22.5° and 67.5° bound the eight compass sectors.
     */
    private final static float  cosFifteenDeg = (float) Math.cos(FMMath.degreeToRad(15));
    private final static float  cosTenDeg = (float) Math.cos(FMMath.degreeToRad(10));
    private final static float  cosEightyDeg = (float) Math.cos(FMMath.degreeToRad(80));
    private final static float  cosTwentyTwoHalfDeg = (float) Math.cos(FMMath.degreeToRad(22.5));
    private final static float  cosSixtySevenHalfDeg = (float) Math.cos(FMMath.degreeToRad(67.5));
    /**
     * North is +y; getCompassDirection normalizes this vector in place, which leaves it unchanged
     * because it is already unit length.
     */
    private final static FMMapCoord NORTH_VECTOR = new FMMapCoord(0, 1, 0);

    private ArrayList<FMNaviResult> naviResults = new ArrayList<>(0);
    /**
     * Raw segments live only between collectSegments and mergeSegments, which clears this list
     * when done.
     */
    private ArrayList<RawSegment> routeSegments = new ArrayList<>();
    private ArrayList<MergedSegment> mergedSegments = new ArrayList<>();
    /**
     * Index of the merged segment that follows a floor change, or -1; the instruction built for
     * that segment gets a compass heading in place of its turn text.
     */
    private int turnIndex = -1;
    /**
     * Holds only the most recent facility search.
     */
    private FMSearchFacilityByCircleRequest searchRequest;

    private ArrayList<GuideInstruction> guideInstructions = new ArrayList<>();

    NaviDescriptionBuilder(FMSearchAnalyser analyser) {
        searchAnalyser = analyser;
    }

    /**
     * 更新路线
     */
    public void setNaviResults(ArrayList<FMNaviResult> naviResultList) {
        // The list is kept by reference and read at once; this call replaces both segment lists,
        // so it must precede createDescriptions.
        naviResults = naviResultList;

        // 收集连续线段
        collectSegments();

        // 合并方向一致的线段
        mergeSegments();
    }

    /**
     * 生成导航指南
     * @param analyser 楼层信息
     */
    public ArrayList<GuideInstruction> createDescriptions(FMSearchAnalyser analyser) {
        // Requires mergedSegments to be non-empty: with no usable segment, the final-segment
        // lookup get(-1) throws IndexOutOfBoundsException.
        searchAnalyser = analyser;

        // The same list object is cleared, refilled and returned on each call, so a caller holding
        // an earlier result sees it change.
        guideInstructions.clear();
        turnIndex = -1;

        MergedSegment a, b;
        String directionLabel;

        // 依次分析各个路线段，最后停留在倒数第二条线段处
        for (int i = 0, size = mergedSegments.size() - 1; i < size; i++) {
            // Pair (i, i+1) describes segment i, which ends where i+1 begins; k merged segments
            // yield k-1 pairs here, and the last segment is handled after the loop.
            a = mergedSegments.get(i);
            b = mergedSegments.get(i + 1);
            FMMapCoord segA = a.getDirection();
            FMMapCoord segB = b.getDirection();

            float lengthA = a.length;

            if (a.groupId != b.groupId) {
                //平面转换
                addVerticalTransfer(a, b, lengthA, i);
            }
            else {
                // The clones keep the in-place normalization from altering segA and segB. The
                // cross product only needs its sign, so an unnormalized copy is enough.
                double dotAB = normalizedDotProduct(segA.clone(), segB.clone());
                double crossAB = crossProduct(segA.clone(), segB.clone());
                addStraightInstruction(a, lengthA, (float) dotAB, crossAB, i);
            }

        }

        // 最后一个线段
        a = mergedSegments.get(mergedSegments.size() - 1);
        // With a single merged segment the loop did nothing, and this step produces the only
        // instruction before the heading is applied.
        float lengthA = a.length;
        //距离较短时直接跟上一条指令合并
        if (lengthA <= 3.0f && !guideInstructions.isEmpty()) {
            // 获取上一条指令
            GuideInstruction lastInstruction = guideInstructions.get(guideInstructions.size() - 1);
            // 计算合并后的长度
            int lengthInt = (int) Math.ceil(lastInstruction.getLength() + lengthA);

            // The rounded integer is compared, so a combined 2.1 becomes 3 and takes this branch.
            // Example: a previous length of 10.2 plus a final 2.5 gives ceil(12.7) = 13, so the
            // text reads 直行 13米 到达目的地.
            if (lengthInt >= 3.0f) {
                lastInstruction.description = String.format("%s %d%s %s", "直行", lengthInt, "米", "到达目的地");
                //合并后，方向提示更新为前方
                lastInstruction.direction = "前方";
                lastInstruction.action = "到达目的地";
            }
            else {
                // Here the absorbed instruction keeps its direction and action.
                lastInstruction.description = "直行到达目的地";
            }
        }
        else {
            // 增加新指令
            GuideInstruction lastInstruction = new GuideInstruction();
            // A final segment longer than 3, or one with no instruction before it, gets its own
            // arrival instruction; direction and action are left unset.
            lastInstruction.startGroupId = a.groupId;
            lastInstruction.startCoord = a.startCoord;
            lastInstruction.endGroupId = a.groupId;
            lastInstruction.endCoord = a.endCoord;
            lastInstruction.length = lengthA;
            int lengthInt = (int) Math.ceil(lengthA);
            lastInstruction.description = String.format("%s %d%s %s", "直行", lengthInt, "米", "到达目的地");
            guideInstructions.add(lastInstruction);
        }

        // 检测出发时的方向
        a = mergedSegments.get(0);
        // Overwrites the first instruction's direction and description with the starting compass
        // heading, whatever kind that instruction is. The list cannot be empty here, since the
        // final-segment step either found an entry or added one.
        directionLabel = getCompassDirection(a.getDirection());
        setDirection(guideInstructions.get(0), directionLabel);

        return guideInstructions;
    }

    private void addVerticalTransfer(MergedSegment a, MergedSegment b, float lengthA, int segmentIndex) {
        // The first segment on the new floor is i+1; when the loop reaches it as segment a, its
        // instruction gets a compass heading.
        turnIndex = segmentIndex + 1;
        // 上行或下行
        String instructionDescription;
        // Up versus down is decided only by comparing group ids, so a larger id is treated as a
        // higher floor.
        if (a.groupId < b.groupId) {
            instructionDescription = "上行到达";
        }
        else {
            instructionDescription = "下行到达";
        }

        // 获取电梯名字
        String elevatorName = "扶梯";
        // Searches the current floor within radius 15 of the end of segment a, where the floor
        // change happens. The first result whose name matches one of the three listed names wins;
        // otherwise the default name stays.
        searchRequest = new FMSearchFacilityByCircleRequest(a.groupId, a.endCoord, 15.0f);
        ArrayList<FMSearchResult> results = searchAnalyser.executeFMSearchRequest(searchRequest);
        if (!results.isEmpty()) {
            String name;
            for (FMSearchResult item : results) {
                name = (String) item.get("name");
                if (name.equals("直升电梯")
                        || name.equals("手扶电梯")
                        || name.equals("步行梯")) {
                    elevatorName = name;
                    break;
                }
            }
        }

        // 乘坐升降、扶梯
        GuideInstruction rideInstruction = new GuideInstruction();
        rideInstruction.startGroupId = a.groupId;
        rideInstruction.startCoord = a.startCoord;
        rideInstruction.direction = "";
        rideInstruction.endGroupId = a.groupId;
        rideInstruction.endCoord = a.endCoord;
        rideInstruction.action = elevatorName;
        // This instruction covers walking along a up to the transfer point.
        rideInstruction.length = lengthA;       //长度

        // 获取另一楼层的名字
        String targetFloorName = searchAnalyser.getGroupName(b.groupId);

        int length = (int)Math.ceil(lengthA);
        // 描述 直行50米 乘 步行梯 上行到达 2F 层
        rideInstruction.description = String.format("%s %d%s %s %s %s %s %s",
                "直行",
                length,
                "米",
                "乘",
                elevatorName,
                instructionDescription,
                targetFloorName,
                "层");
        guideInstructions.add(rideInstruction);

        // 第二条指令，楼层转换后到达另一楼层
        GuideInstruction arrivalInstruction = new GuideInstruction();
        arrivalInstruction.startGroupId = a.groupId;
        arrivalInstruction.startCoord = a.endCoord;
        // Here direction carries the up/down text rather than a compass label.
        arrivalInstruction.direction = instructionDescription;
        arrivalInstruction.endGroupId = b.groupId;
        arrivalInstruction.endCoord = b.startCoord;
        arrivalInstruction.action = "";
        // -1 marks an instruction with no walking distance, spanning from a's end on one floor to
        // b's start on the other. Segment b gets its own instruction on the next loop pass or at
        // the final step.
        arrivalInstruction.length = -1;
        arrivalInstruction.description = String.format("%s%s",
                instructionDescription,
                searchAnalyser.getGroupName(arrivalInstruction.endGroupId).toUpperCase());
        guideInstructions.add(arrivalInstruction);
    }

    /**
     * Both branches share one classification by the unit-direction dot d. d ≥ cos10 ≈ 0.985 is
     * within 10°, continue straight. |d| < cos80 ≈ 0.174 is 80° to 100°, a plain turn. Below 0.985
     * and at least 0.174 is 10° to 80°, ahead to the side. Between -0.985 and -0.174 is 100° to
     * 170°, behind to the side. Beyond 170° reads as going back. A 45° bend gives d ≈ 0.707, ahead
     * to the side.
     */
    private void addStraightInstruction(MergedSegment a, float lengthA, float dotAB, double crossAB, int segmentIndex) {
        // 右转
        if (crossAB < 0) {
            GuideInstruction ins = new GuideInstruction();
            ins.startGroupId = a.groupId;
            ins.startCoord = a.startCoord;
            ins.endGroupId = a.groupId;
            ins.endCoord = a.endCoord;
            ins.length = lengthA;

            int lengthInt = (int) Math.ceil(lengthA);
            if (dotAB >= cosTenDeg) {
                ins.direction = "";
                ins.action = "继续直行";
                // 描述 直行50米 继续直行
                ins.description = String.format("%s %d%s %s",
                        "直行",
                        lengthInt,
                        "米",
                        "继续直行");

            }
            else if (Math.abs(dotAB) < cosEightyDeg) {
                ins.direction = "";
                ins.action = "右转";
                ins.description = String.format("%s %d%s %s",
                        "直行",
                        lengthInt,
                        "米",
                        "右转");
            }
            else if (dotAB >= cosEightyDeg && dotAB <= cosTenDeg) {
                ins.direction = "";
                ins.action = "右前方 继续直行";
                ins.description = String.format("%s %d%s %s",
                        "直行",
                        lengthInt,
                        "米",
                        "右前方 继续直行");
            }
            else if (dotAB > -cosTenDeg && dotAB < -cosEightyDeg) {
                ins.direction = "";
                ins.action = "右后方转";
                ins.description = String.format("%s %d%s %s",
                        "直行",
                        lengthInt,
                        "米",
                        "右后方转");
            }
            else {
                ins.direction = "";
                ins.action = "后退";
                ins.description = String.format("%s %d%s %s",
                        "直行",
                        lengthInt,
                        "米",
                        "后退");
            }


            // Right after a floor change the description becomes a heading such as 向东, replacing
            // the turn text. turnIndex resets so later segments are unaffected.
            if (segmentIndex == turnIndex) {
                // 获取并显示转向后方向
                String directionLabel = getCompassDirection(a.getDirection());
                setDirection(ins, directionLabel);
                turnIndex = -1;
            }
            guideInstructions.add(ins);
        }
        // 左转
        else {
            GuideInstruction ins = new GuideInstruction();
            ins.startGroupId = a.groupId;
            ins.startCoord = a.startCoord;
            ins.endGroupId = a.groupId;
            ins.endCoord = a.endCoord;
            ins.length = lengthA;

            int lengthInt = (int) Math.ceil(lengthA);
            if (dotAB >= cosTenDeg) {
                ins.direction = "";
                ins.action = "继续直行";
                // 描述 直行50米 继续直行
                ins.description = String.format("%s %d%s %s",
                        "直行", lengthInt, "米",
                        "继续直行");

            }
            else if (Math.abs(dotAB) < cosEightyDeg) {
                ins.direction = "";
                ins.action = "左转";
                ins.description = String.format("%s %d%s %s",
                        "直行",
                        lengthInt,
                        "米",
                        "左转");
            }
            else if (dotAB >= cosEightyDeg && dotAB <= cosTenDeg) {
                ins.direction = "";
                ins.action = "左前方 继续直行";
                // 描述 直行50米 左前方 继续直行
                ins.description = String.format("%s %d%s %s",
                        "直行",
                        lengthInt,
                        "米",
                        "左前方 继续直行");
            }
            else if (dotAB > -cosTenDeg && dotAB < -cosEightyDeg) {
                ins.direction = "";
                ins.action = "左后方转";
                // 描述 直行50米 左后方转
                ins.description = String.format("%s %d%s %s",
                        "直行",
                        lengthInt,
                        "米",
                        "左后方转");
            }
            else {
                ins.direction = "";
                ins.action = "后退";
                // 描述 直行50米 后退
                ins.description = String.format("%s %d%s %s",
                        "直行",
                        lengthInt,
                        "米",
                        "后退");
            }


            // Same heading override as in the right-turn branch.
            if (segmentIndex == turnIndex) {
                // 获取并显示转向后方向
                String directionLabel = getCompassDirection(a.getDirection());
                setDirection(ins, directionLabel);
                turnIndex = -1;
            }

            guideInstructions.add(ins);
        }
    }

    /**
     * 获取朝向
     */
    private String getCompassDirection(FMMapCoord dir) {
        // This call normalizes dir in place before crossProduct reads it; scaling by a positive
        // length keeps the sign that is tested below.
        float dotProduct = (float) normalizedDotProduct(NORTH_VECTOR, dir);
        // With north as (0,1) this cross product reduces to dir.x, so positive means the heading
        // leans east, otherwise west. A heading of exactly north or south (x = 0) takes the west
        // branch, which still returns 北 or 南.
        double crossProduct = crossProduct(dir, NORTH_VECTOR);
        if (crossProduct > 0) {
            // Each compass point gets a 45° sector, bounded by cos22.5 ≈ 0.924 and cos67.5 ≈
            // 0.383. Example: dir (1,1) gives d ≈ 0.707 and cross 1, which yields 东北.
            if (dotProduct >= cosTwentyTwoHalfDeg) return "北";
            else if (Math.abs(dotProduct) < cosSixtySevenHalfDeg) return "东";
            else if (dotProduct >= cosSixtySevenHalfDeg
                    && dotProduct <= cosTwentyTwoHalfDeg)
                return "东北";
            else if (dotProduct > -cosTwentyTwoHalfDeg
                    && dotProduct < -cosSixtySevenHalfDeg)
                return "东南";
            else
                return "南";
        }
        else {
            if (dotProduct >= cosTwentyTwoHalfDeg) return "北";
            else if (Math.abs(dotProduct) < cosSixtySevenHalfDeg) return "西";
            else if (dotProduct >= cosSixtySevenHalfDeg
                    && dotProduct <= cosTwentyTwoHalfDeg)
                return "西北";
            else if (dotProduct > -cosTwentyTwoHalfDeg
                    && dotProduct < -cosSixtySevenHalfDeg)
                return "西南";
            else
                return "南";
        }
    }

    /**
     * 设置方向
     */
    private void setDirection(GuideInstruction ins, String dirLabel) {
        // Replaces any distance or turn text already in the description with 向, the label, and
        // whatever suffix the instruction supplies.
        ins.direction = dirLabel;
        // 设置转向后方向标志
        ins.description = String.format("%s%s%s",
                "向",
                dirLabel,
                ins.getDirectionSuffix());
    }

    /**
     * Each middle raw segment is compared with its raw predecessor, not with the merged run, so a
     * chain of 10° bends merges into one even when the total bend is larger. The first and last
     * raw segments each start their own merged segment, so two or more raw segments give at least
     * two merged ones.
     */
    private void mergeSegments() {
        mergedSegments.clear();

        int n = routeSegments.size();
        // Leaves mergedSegments empty, which createDescriptions cannot handle.
        if (n == 0) return;

        // 第一个
        MergedSegment ms = new MergedSegment();
        RawSegment rs = routeSegments.get(0);
        ms.startCoord = rs.startCoord;
        ms.endCoord = rs.endCoord;
        ms.length = rs.getLength();
        ms.groupId = rs.groupId;
        mergedSegments.add(ms);
        // 只有一条线段时它既是第一个也是最后一个，不再重复加入
        if (n == 1) return;

        boolean isSameDir;
        // 中间
        for (int i = 1; i < n - 1; ++i) {
            rs = routeSegments.get(i);
            RawSegment rsPre = routeSegments.get(i - 1);

            ms = new MergedSegment();
            ms.startCoord = rs.startCoord;
            ms.endCoord = rs.endCoord;
            ms.length = rs.getLength();
            ms.groupId = rs.groupId;

            // 判断与上一个线段的方向是否一致
            isSameDir = rs.groupId == rsPre.groupId
                    && (float) normalizedDotProduct(rs.getDirection(), rsPre.getDirection()) > cosFifteenDeg;
            // Same direction requires the same floor and an angle under 15°. Merging moves the
            // last merged end forward and adds the raw length, so length stays the distance walked
            // along the polyline.
            if (!isSameDir) {
                mergedSegments.add(ms);
            }
            else {
                MergedSegment last = mergedSegments.get(mergedSegments.size() - 1);
                last.endCoord = ms.endCoord;
                last.length += ms.length;
            }
        }

        // 最后一个
        ms = new MergedSegment();
        rs = routeSegments.get(n - 1);
        ms.startCoord = rs.startCoord;
        ms.endCoord = rs.endCoord;
        ms.length = rs.getLength();
        ms.groupId = rs.groupId;
        mergedSegments.add(ms);

        // collectSegments rebuilds the raw segments on the next update.
        routeSegments.clear();
    }

    /**
     * 收集路网线段
     */
    private void collectSegments() {
        routeSegments.clear();

        RawSegment segment;

        for (FMNaviResult route : naviResults) {
            int size = route.getPointList().size();
            // A route with fewer than two points has no segment and contributes nothing.
            if (size < 2) continue;

            ArrayList<FMMapCoord> coordList = route.getPointList();

            // Consecutive points form segments. Segments of different routes are simply appended,
            // with no segment bridging the end of one route to the start of the next.
            for (int i = 0, n = coordList.size() - 1; i < n; i++) {
                segment = new RawSegment();
                segment.groupId = route.getGroupId();
                segment.startCoord = coordList.get(i);
                segment.endCoord = coordList.get(i + 1);
                // Drops repeated or nearly repeated points; a zero-length direction would make
                // normalizedDotProduct divide 0 by 0 and produce NaN.
                if (segment.getLength() < 0.01f) continue;
                routeSegments.add(segment);
            }
        }
    }
    
    /**
     * z component of the 2D cross product u × v, ignoring z; positive means v lies
     * counterclockwise from u. Example: u (1,0) and v (0,1) give 1.
     */
    private double crossProduct(FMMapCoord u, FMMapCoord v) {
        return u.x * v.y - v.x * u.y; 
    }

    // 将两个向量就地归一化后求点积
    private double normalizedDotProduct(FMMapCoord u, FMMapCoord v) {
        // Mutates x and y of both arguments, so callers pass copies when the originals matter. z
        // is ignored, and a zero-length input yields NaN.
        double len = Math.sqrt(u.x * u.x + u.y * u.y);
        u.x /= len;
        u.y /= len; 
        
        len = Math.sqrt(v.x * v.x + v.y * v.y);
        v.x /= len;
        v.y /= len;

        return u.x * v.x + u.y * v.y;
    }

    /**
     * One piece between two consecutive route points on a single group; direction and length are
     * computed from the endpoints on demand.
     */
    private static class RawSegment {
        FMMapCoord startCoord;
        FMMapCoord endCoord;
        int groupId;

        public FMMapCoord getDirection() {
            return FMMath.subtract(endCoord, startCoord);
        }

        public float getLength() {
            return (float) FMMath.length(startCoord, endCoord);
        }
    }

    /**
     * A run of one or more raw segments. length is the sum of their lengths and can exceed the
     * straight distance between the endpoints, while getDirection uses only the endpoints.
     */
    private static class MergedSegment {
        FMMapCoord startCoord;
        FMMapCoord endCoord;
        float length;
        int groupId;

        public FMMapCoord getDirection() {
            return FMMath.subtract(endCoord, startCoord);
        }
    }
}
