// Shared by the room pages: the room (ROOM, in plan units) is drawn as polygons, and a double tap
// paints the wall under it with the colour picked last (activeColor).
function argbToCss(argb) {
    // Java's Color ints arrive as signed 32-bit numbers, e.g. -1 for white.
    var c = argb >>> 0;
    return "rgb(" + ((c >>> 16) & 255) + "," + ((c >>> 8) & 255) + "," + (c & 255) + ")";
}
function inside(points, x, y) {
    // even-odd ray casting, as the app does for preset walls
    var c = false;
    for (var i = 0, j = points.length - 1; i < points.length; j = i++) {
        var xi = points[i][0], yi = points[i][1], xj = points[j][0], yj = points[j][1];
        if (((yi > y) !== (yj > y)) && (x < (xj - xi) * (y - yi) / (yj - yi) + xi)) c = !c;
    }
    return c;
}
function fillPolygon(ctx, points, color) {
    ctx.beginPath();
    ctx.moveTo(points[0][0], points[0][1]);
    for (var i = 1; i < points.length; i++) ctx.lineTo(points[i][0], points[i][1]);
    ctx.closePath();
    ctx.fillStyle = color;
    ctx.fill();
    ctx.strokeStyle = "rgba(0,0,0,0.25)";
    ctx.lineWidth = 1;
    ctx.stroke();
}
function drawRoom(ctx) {
    var i;
    for (i = 0; i < ROOM.fixed.length; i++) fillPolygon(ctx, ROOM.fixed[i].points, ROOM.fixed[i].color);
    for (i = 0; i < ROOM.walls.length; i++) fillPolygon(ctx, ROOM.walls[i].points, ROOM.walls[i].color);
    for (i = 0; i < ROOM.furniture.length; i++) fillPolygon(ctx, ROOM.furniture[i].points, ROOM.furniture[i].color);
}
// The wall under a plan point, or -1 (furniture in front of a wall hides it).
function wallAt(x, y) {
    var i;
    for (i = 0; i < ROOM.furniture.length; i++) if (inside(ROOM.furniture[i].points, x, y)) return -1;
    for (i = 0; i < ROOM.walls.length; i++) if (inside(ROOM.walls[i].points, x, y)) return i;
    return -1;
}
// Double tap on a wall paints it with the colour picked last.
function paintWallAt(x, y) {
    var w = wallAt(x, y);
    if (w === -1 || activeColor === null) return;
    ROOM.walls[w].color = activeColor;
    draw();
}
