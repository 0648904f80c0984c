// Code Builder's host shim. LocalEditorServer puts it first into every editor page it serves, with
// this session's token in place of the placeholder below. The editor, opened with ipc=1, talks to
// its host through window.ipcRenderer: it sends with sendToHost("sendToApp", message) and listens
// for "responseFromApp". Here both ends go over the local server's websocket to the game.
(function () {
    var listeners = {};
    var waiting = [];
    var scheme = location.protocol === "https:" ? "wss://" : "ws://";
    var socket = new WebSocket(scheme + location.host + "/__edu/socket?token=%TOKEN%");

    socket.onopen = function () {
        // Messages sent before the socket was open go out in the order they were sent.
        waiting.forEach(function (text) { socket.send(text); });
        waiting = [];
    };
    socket.onmessage = function (event) {
        // The editor expects the message as a JSON string, as the game's own host gives it.
        (listeners.responseFromApp || []).forEach(function (listener) {
            listener({}, event.data);
        });
    };

    window.ipcRenderer = {
        sendToHost: function (channel, message) {
            if (channel !== "sendToApp") return;
            var text = typeof message === "string" ? message : JSON.stringify(message);
            if (socket.readyState === WebSocket.OPEN) socket.send(text);
            else waiting.push(text);
        },
        on: function (channel, listener) {
            (listeners[channel] = listeners[channel] || []).push(listener);
            return this;
        }
    };
})();
