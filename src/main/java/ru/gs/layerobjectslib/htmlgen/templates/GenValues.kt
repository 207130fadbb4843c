/*
 * Three compile-time strings make up one web page that shows an object's photos, fields, location
 * and attached files: the markup, its script and its stylesheet. The markup loads the other two by
 * file name through Anchor.css and Anchor.js, so they must be saved as funcs.js and style.css
 * beside it. The templates keep marker strings from Anchor in the output, such as the production
 * parameters, the showMedia body, the fields anchor and the CSS overrides. Every action handler in
 * the script sends a JSON message through handleByHost, so the host app decides what each press
 * does.
 */
package ru.gs.layerobjectslib.htmlgen.templates

/**
 * Every interpolation refers to an Anchor const val, so the text is fixed at compile time.
 * updateUiWithMedia in the script looks up photos_section and files_section by id, so renaming
 * either breaks media display. Each button sends a fixed name through buttonPressed:
 * openTasksList, createTask, addPhoto, setGeometry, addLink, addFile or deleteObject. The
 * mode_browse and mode_editing classes tag what the CSS mode rules can hide. The locationStyle,
 * locationSpinnerStyle and deleteButtonStyle values are CSS comments inside style attributes, so
 * as written they add no styling.
 */
const val htmlTemplate =
        """<!DOCTYPE html>
<html>

<head>
    <meta charset="UTF-8" name="viewport"
          content="width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no"/>
    ${Anchor.css}
    ${Anchor.js}
</head>

<body>
<div id="photos_section" class="scrolling-wrapper-flexbox">
</div>
<div class="task_linking">
    <div class="hpadded vpadded right mode_browse">
        <button class="btn" onclick="buttonPressed('openTasksList')"><span class="unselectable">${Anchor.linkedTasksText}</span>
        </button>
        <button class="btn btn-filled" style="margin-left: 6px;"
                onclick="buttonPressed('createTask')"><span
                class="unselectable">${Anchor.createTaskText}</span>
        </button>
    </div>
</div>
<div class="hpadded vpadded right mode_editing">
    <i style="float:left">${Anchor.photoCount}</i>
    <button class="btn" onclick="buttonPressed('addPhoto')"><span
            class="unselectable">${Anchor.addPhotoText}</span></button>
</div>
<div id="fields_section">
    <!--fields_anchor-->
</div>
<div class="rowItem rowItemSelectable" style="${Anchor.locationStyle}"
     onclick="buttonPressed('setGeometry')">
    <div style="float:left">
        <p class="header unselectable">${Anchor.locationHeader}</p>
        <p class="value" style="max-width:260px">Определяется...<br></p>
    </div>
    <div style="${Anchor.locationSpinnerStyle}">
        <div class="lds-ripple" style="margin:4px;">
            <div></div>
            <div></div>
        </div>
    </div>
    <div style="clear:both"></div>
</div>
<div id="files_section" class="hpadded vpadded">
</div>
<div class="hpadded vpadded mode_editing">
    <button class="btn" onclick="buttonPressed('addLink')"><span class="unselectable">${Anchor.addLinkText}</span>
    </button>
</div>
<div class="hpadded vpadded mode_editing">
    <button class="btn" onclick="buttonPressed('addFile')"><span
            class="unselectable">${Anchor.addFileText}</span></button>
</div>
<div class="rowItem rowItemSelectable mode_browse" onclick="layerInfoPressed()">
    <p class="layer_info">Слой:</p>
    <p class="layer_info">${Anchor.layerInfoValue}</p>
</div>
<div class="hpadded vpadded right" style="margin-top: 60px;${Anchor.deleteButtonStyle}">
    <button class="btn btn-red-text" onclick="buttonPressed('deleteObject')">
        <span class="unselectable">${Anchor.deleteObjectText}</span>
    </button>
</div>
</body>
</html>"""

/**
 * The top-level code runs as soon as the script loads. It adds a document-level click listener
 * that reports any clicked A element's href through linkPressed and cancels the navigation. In the
 * debug branch, window.onload is empty, so showMedia never runs there. For example, an item with
 * typeId 3 becomes a lazy image 210 points high, using the debug value, in photos_section. An item
 * with typeId 5 lands in files_section with 🔗; pressing it sends linkPressed, and deleting it
 * sends deletePage instead of deleteFile. The image error handler is registered with once, so a
 * failing placeholder cannot retrigger it. handleByHost picks the Android bridge, then the iOS
 * webkit handler, else logs to the console.
 */
const val jsTemplate =
        """//listen for link click events at the document level and intercept them
if (document.addEventListener) {
    document.addEventListener('click', interceptClickEvent);
} else if (document.attachEvent) {
    document.attachEvent('onclick', interceptClickEvent);
}

var host;
var hostToken;
var layerId;
var objectId;
var previewHeightPoints;
var errorImagePlaceholderUrl;

// 1 != 1 will be replaced to true at runtime
if (${Anchor.jsParamsReplaced}) {
    // production (run on mobile)
    host = '${Anchor.jsHost}';
    hostToken = '${Anchor.jsHostToken}';
    layerId = '${Anchor.jsLayerId}';
    objectId = '${Anchor.jsObjectId}';
    previewHeightPoints = '${Anchor.jsPreviewHeightPoints}';
    errorImagePlaceholderUrl = '${Anchor.jsErrorImagePlaceholderUrl}';
    window.onload = function() {
        showMedia();
    };
} else {
    // debug (run on dev machine from browser)
    host = 'https://dev-server.example';
    hostToken = 'YOUR_HOST_TOKEN';
    layerId = '5';
    objectId = '3';
    previewHeightPoints = '210';
    errorImagePlaceholderUrl = null; //'https://media.istockphoto.com/vectors/oops-something-went-wrong-error-web-page-concept-template-failure-vector-id1193258320?k=6&m=1193258320&s=170667a&w=0&h=rSW1tZziP6upu0aR9vatk9YyJam2eTFVysepfu4x_fM=';
    window.onload = function() {
    };

}

function interceptClickEvent(e) {
    var href;
    var target = e.target || e.srcElement;
    if (target.tagName === 'A') {
        href = target.getAttribute('href');
        if (true) {
            linkPressed(href);
            //tell the browser not to respond to the link click
            e.preventDefault();
        }
    }
}


function showMedia(){
    ${Anchor.jsShowMediaFuncBody}
}

function updateUiWithMedia(media) {
    logEvent('updateUiWithMedia');
    var imgSection = document.getElementById('photos_section');
    var filesSection = document.getElementById('files_section');
    for (const element of media) {
        if (element.typeId == 3) {
            imgSection.appendChild(buildImage(element));
        } else {
            filesSection.appendChild(buildFile(element));
        }
    }
}

function buildImage(media) {
    var img = document.createElement('img');
    img.src = media.urlAbsolute;
    img.height = '' + previewHeightPoints;
    img.loading = 'lazy';
    img.addEventListener('error', function() {
        this.src = errorImagePlaceholderUrl;
    }, { once: true });
    img.addEventListener('click', function() { mediaPressed(media); });

    var a = document.createElement('a');
    a.href = '#';
    a.appendChild(img);

    var container = document.createElement('div');
    container.className = 'img_container';
    container.appendChild(a);
    var deleteArea = buildDeleteButton(media);
    deleteArea.classList.add('top_right');
    container.appendChild(deleteArea);
    return container;
}

function buildDeleteButton(media) {
    var delBtn = document.createElement('button');
    delBtn.classList.add('btn');
    delBtn.classList.add('btn-red');
    delBtn.innerHTML = '✕';
    delBtn.addEventListener('click', function() { deleteMedia(media); });

    var deleteArea = document.createElement('div');
    deleteArea.classList.add('mode_editing');
    deleteArea.appendChild(delBtn);
    return deleteArea;
}

function buildFile(media) {
    var d = document.createElement('div');
    d.classList.add('grid-container');
    var emoji = fileIcon(media);
    var p = document.createElement('p');
    p.classList.add('file_info');
    p.textContent = emoji + ' ' + media.fileName;
    p.addEventListener('click', function() { mediaPressed(media); });
    d.appendChild(p);
    var deleteArea = buildDeleteButton(media);
    d.appendChild(deleteArea);
    return d;
}

function fileIcon(media) {
    switch (media.typeId) {
        case 1:
            return '🎵';
        case 2:
            return '🎥';
        case 4:
            return '📁';
        case 5:
            return '🔗';
        default:
            return '❔';
    }
}



// js to host bridge calls

function showError(msg, details) {
    logEvent(msg, details);
    handleByHost({
        method: 'showError',
        message: msg,
        details: details
    });
}

function logEvent(eventName, msg) {
    handleByHost({
        method: 'logEvent',
        event: eventName,
        message: msg
    });
}

function buttonPressed(buttonName) {
    handleByHost({
        method: 'buttonPressed',
        name: buttonName
    });
}

function mediaPressed(media) {
    if (media.typeId == 5) {
        linkPressed(media.url);
    } else {
        handleByHost({
            method: 'filePressed',
            id: media.objectId,
            name: media.fileName,
            typeId: media.typeId,
            url: media.url,
            urlAbsolute: media.urlAbsolute
        });
    }
}

function linkPressed(href) {
    handleByHost({
        method: 'linkPressed',
        url: href
    });
}

function deleteMedia(media) {
    var methodName = '';
    if(media.typeId == 5){
        methodName = 'deletePage';
    } else {
        methodName = 'deleteFile';
    }
    handleByHost({
        method: methodName,
        id: media.objectId,
        url: media.url
    });
}

function fieldPressed(fieldKeyName) {
    handleByHost({
        method: 'fieldPressed',
        keyName: fieldKeyName
    });
}

function showDiff(fieldKeyName) {
    handleByHost({
        method: 'showDiff',
        keyName: fieldKeyName
    });
}

function layerInfoPressed() {
    handleByHost({
        method: 'layerInfoPressed'
    });
}

function handleByHost(json) {
    if (window.hostInterface != undefined) {
        // android
        window.hostInterface.postMessage(JSON.stringify(json));
    } else if (window.webkit != undefined) {
        // iOS
        window.webkit.messageHandlers.hostInterface.postMessage(JSON.stringify(json));
    } else {
        // debug run in browser
        console.log(json);
    }
}"""

/**
 * Photos sit in one horizontal row that scrolls sideways because of flex nowrap and overflow-x
 * auto. Each img_container is position relative, so the top_right delete area is placed 8px in
 * from the photo's corner. The mode_browse and mode_editing rules have their display none
 * commented out, so both modes show by default. The two override markers come last, so any rule
 * put in their place wins over earlier rules of equal specificity. In the ripple, each ring grows
 * from 0 to 36px, starting from 18px offsets inside a 40px box. The second ring starts 0.5s ahead,
 * which keeps the two rings staggered.
 */
const val cssTemplate =
        """body {
    margin: 0;
    background: #111;
    color: #ccc;
}

div.scrolling-wrapper-flexbox {
    display: flex;
    flex-wrap: nowrap;
    overflow-x: auto;
    white-space: nowrap;

}

div.img_container {
    flex: 0 0 auto;
    position: relative;
    color: white;
}

.top_right {
    position: absolute;
    top: 8px;
    right: 8px;
}

a {
  color: #2196f3;
}

.btn {
    font-size: 0.7em;
    width: auto;
    padding: 8px 16px;
    border-width: 1px;
    border-radius: 20px;
    border-style: solid;
    outline: none;
    text-transform: uppercase;
    color: #2196f3;
    border-color: #2196f3;
    background: transparent;
}

.btn:active {
    background: #2196f3cc;
    border-color: #2196f3cc;
    color: white;
}

.btn-filled {
    color: white;
    border-color: #2196f3;
    background: #2196f3;
}

.btn-red {
    color: white;
    border-color: #f44336;
    background: #f44336;
    padding: 0;
    margin: 0;
    width: 20.5px;
    height: 20.5px;
    font-size: 0.7em;
}

.btn-red-text {
    color: #f44336;
    border-color: #f44336;
}

.btn-red-text:active {
    background: #f44336cc;
    border-color: #f44336cc;
}

div.right {
    text-align: right;
}

div.mode_browse {
    /*display: none;*/
}

div.mode_editing {
    /*display: none;*/
}

.hpadded {
    margin-left: 16px;
    margin-right: 16px;
}

.vpadded {
    margin-top: 16px;
    margin-bottom: 16px;
}

div.rowItem {
    padding: 8px 16px;
}

div.rowItemSelectable:active {
    background: #8881;
}

p.header {
    font-size: 14px;
    margin: 4px 0;
    font-weight: 300;
}

p.value {
    margin: 4px 0;
    /*set normal weight is by design*/
    font-weight: normal;
}

p.file_info {
    margin: 8px 0;
}

p.file_info:active {
    color: grey;
}

p.layer_info {
    margin: 4px 0px;
    font-size: 0.7em;
    font-style: italic;
}

.grid-container {
    display: grid;
    grid-template-columns: auto 1fr;
    grid-gap: 8px;
    align-items: center;
}

.unselectable {
    -webkit-touch-callout: none;
    -webkit-user-select: none;
    -khtml-user-select: none;
    -moz-user-select: none;
    -ms-user-select: none;
    user-select: none;
}

.lds-ripple {
  display: inline-block;
  position: relative;
  width: 40px;
  height: 40px;
}
.lds-ripple div {
  position: absolute;
  border: 2px solid #2196f3;
  opacity: 1;
  border-radius: 50%;
  animation: lds-ripple 2s cubic-bezier(0, 0.2, 0.8, 1) infinite;
}
.lds-ripple div:nth-child(2) {
  animation-delay: -0.5s;
}
@keyframes lds-ripple {
  0% {
    top: 18px;
    left: 18px;
    width: 0;
    height: 0;
    opacity: 1;
  }
  100% {
    top: 0px;
    left: 0px;
    width: 36px;
    height: 36px;
    opacity: 0;
  }
}

.center {
  text-align: center;
  display: block;
  margin-left: auto;
  margin-right: auto;
  width: 90%;
}

/*runtime_mode_override*/
/*task_linking_override*/"""
