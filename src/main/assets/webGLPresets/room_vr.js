// VR view of a room page: the same room once for each eye (side by side, for a Cardboard viewer) with the
// saved VR colours as a palette below it. WebglActivity hands the colours over with
// setVRColors(["#RRGGBB", ...]); tap a swatch to pick it, double tap a wall to paint it.
var PLAN_W = 320, PLAN_H = 280, PALETTE_Y = 248, PALETTE_H = 24;
var activeColor = null;
var vrColors = [];
var canvas = document.getElementById("view");
var view = { scale: 1, eyeW: 0, x: 0, y: 0 };

function swatchAt(x, y) {
    if (vrColors.length === 0 || y < PALETTE_Y || y > PALETTE_Y + PALETTE_H || x < 0 || x >= PLAN_W) return -1;
    return Math.floor(x / (PLAN_W / vrColors.length));
}

function drawPalette(ctx) {
    var w = PLAN_W / Math.max(vrColors.length, 1);
    for (var i = 0; i < vrColors.length; i++) {
        ctx.fillStyle = vrColors[i];
        ctx.fillRect(i * w, PALETTE_Y, w, PALETTE_H);
        if (vrColors[i] === activeColor) {
            ctx.strokeStyle = "#FFFFFF";
            ctx.lineWidth = 2;
            ctx.strokeRect(i * w + 1, PALETTE_Y + 1, w - 2, PALETTE_H - 2);
        }
    }
}

function draw() {
    var ratio = window.devicePixelRatio || 1;
    canvas.width = Math.round(canvas.clientWidth * ratio);
    canvas.height = Math.round(canvas.clientHeight * ratio);
    var ctx = canvas.getContext("2d");
    ctx.setTransform(1, 0, 0, 1, 0, 0);
    ctx.clearRect(0, 0, canvas.width, canvas.height);
    view.eyeW = canvas.width / 2;
    view.scale = Math.min(view.eyeW / PLAN_W, canvas.height / PLAN_H);
    view.x = (view.eyeW - PLAN_W * view.scale) / 2;
    view.y = (canvas.height - PLAN_H * view.scale) / 2;
    for (var eye = 0; eye < 2; eye++) {
        ctx.setTransform(view.scale, 0, 0, view.scale, eye * view.eyeW + view.x, view.y);
        drawRoom(ctx);
        drawPalette(ctx);
    }
}

// Plan point of a tap, in whichever eye it fell.
function toPlan(e) {
    var ratio = window.devicePixelRatio || 1;
    var rect = canvas.getBoundingClientRect();
    var px = (e.clientX - rect.left) * ratio;
    if (px >= view.eyeW) px -= view.eyeW;
    return { x: (px - view.x) / view.scale, y: ((e.clientY - rect.top) * ratio - view.y) / view.scale };
}

function setVRColors(colors) {
    vrColors = colors || [];
    activeColor = vrColors.length > 0 ? vrColors[0] : null;
    draw();
}

canvas.addEventListener("click", function (e) {
    var p = toPlan(e);
    var s = swatchAt(p.x, p.y);
    if (s !== -1) {
        activeColor = vrColors[s];
        draw();
    }
});
canvas.addEventListener("dblclick", function (e) {
    var p = toPlan(e);
    paintWallAt(p.x, p.y);
});
window.addEventListener("resize", draw);

// The page's bridge also carries the saved colours; the app calls setVRColors after loading as well.
if (window.Android && window.Android.getColors) {
    try {
        var saved = JSON.parse(window.Android.getColors() || "[]");
        if (saved.length > 0) vrColors = saved;
        if (vrColors.length > 0) activeColor = vrColors[0];
    } catch (err) {}
}
draw();
