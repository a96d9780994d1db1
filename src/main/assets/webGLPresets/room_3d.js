// 3D view of a room page. The app picks a colour with SetColorForWall(argb, false); a double tap on a
// wall paints that wall with it.
var PLAN_W = 320, PLAN_H = 240;
var activeColor = null;
var canvas = document.getElementById("view");
var view = { scale: 1, x: 0, y: 0 };

function draw() {
    var ratio = window.devicePixelRatio || 1;
    canvas.width = Math.round(canvas.clientWidth * ratio);
    canvas.height = Math.round(canvas.clientHeight * ratio);
    var ctx = canvas.getContext("2d");
    ctx.setTransform(1, 0, 0, 1, 0, 0);
    ctx.clearRect(0, 0, canvas.width, canvas.height);
    view.scale = Math.min(canvas.width / PLAN_W, canvas.height / PLAN_H);
    view.x = (canvas.width - PLAN_W * view.scale) / 2;
    view.y = (canvas.height - PLAN_H * view.scale) / 2;
    ctx.setTransform(view.scale, 0, 0, view.scale, view.x, view.y);
    drawRoom(ctx);
}

// Called by WebglActivity with the picked shade as an ARGB int; the second argument (always false
// from the app) is not used.
function SetColorForWall(argb, flag) {
    activeColor = argbToCss(argb);
}

canvas.addEventListener("dblclick", function (e) {
    var ratio = window.devicePixelRatio || 1;
    var rect = canvas.getBoundingClientRect();
    var x = ((e.clientX - rect.left) * ratio - view.x) / view.scale;
    var y = ((e.clientY - rect.top) * ratio - view.y) / view.scale;
    paintWallAt(x, y);
});
window.addEventListener("resize", draw);
draw();
